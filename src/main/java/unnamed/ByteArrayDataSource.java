/*
 * Serves a fixed in-memory byte array as a data source. open() sets a start position and a byte
 * budget from the DataSpec, read() copies from there until the budget is spent, and close() only
 * forgets the URI. open() must come before read(); until then read() reports end of input.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class ByteArrayDataSource implements DataSource2 {
   public int bytesRemaining;
   public final byte[] data;
   public int readPosition;
   public Uri uri;

   public ByteArrayDataSource(byte[] data) {
      if (data == null) {
         throw new NullPointerException();
      }
      ArrayUtil.checkArgument(data.length > 0);
      this.data = data;
   }

   @Override
   public final void close() throws IOException {
      this.uri = null;
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   public final long open(DataSpec dataSpec) throws IOException {
      this.uri = dataSpec.uri;
      long position = dataSpec.position;
      this.readPosition = (int)position;
      long length = dataSpec.length;
      // A length of -1 means read to the end. With 10 bytes and position 4 the budget becomes 6,
      // and 4 + 6 <= 10, so 6 is returned. Position 4 with length 8 fails with "Unsatisfiable
      // range: [4, 8], length: 10". A zero budget also fails.
      this.bytesRemaining = (int)(length == -1L ? this.data.length - position : length);
      int remaining = this.bytesRemaining;
      if (remaining > 0 && this.readPosition + remaining <= this.data.length) {
         return (long)remaining;
      } else {
         int start = this.readPosition;
         long requestedLength = dataSpec.length;
         int dataLength = this.data.length;
         StringBuilder message = new StringBuilder(77);
         message.append("Unsatisfiable range: [");
         message.append(start);
         message.append(", ");
         message.append(requestedLength);
         message.append("], length: ");
         message.append(dataLength);
         throw new IOException(message.toString());
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int readLength) throws IOException {
      // A zero-length read returns 0 before the end check, and -1 signals that the budget is used
      // up.
      if (readLength == 0) {
         return 0;
      }
      int remaining = this.bytesRemaining;
      if (remaining == 0) {
         return -1;
      }
      int count = Math.min(readLength, remaining);
      System.arraycopy(this.data, this.readPosition, buffer, offset, count);
      this.readPosition += count;
      this.bytesRemaining -= count;
      return count;
   }
}
