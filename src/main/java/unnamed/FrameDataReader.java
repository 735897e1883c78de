/*
 * Reads a count table from an atom's data. The constructor skips 12 header bytes and reads the bit
 * depth and the sample count. Each getCount call then returns the next entry at that depth.
 */
package unnamed;

public final class FrameDataReader implements ConfigSource2 {

  public final ByteReader stream;
  public final int bitDepth;
  public final int sampleCount;

  public int currentByte;
  public int bitCounter;

  public FrameDataReader(Atom atom) {
    this.stream = atom.data;
    stream.skipBytes(12);
    // Only the low 8 bits of the read int are kept as the entry width.
    bitDepth = stream.readInt() & 0xFF;
    sampleCount = stream.readInt();
  }

  @Override
  public final int getLevel() {
    return sampleCount;
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final int getCount() {
    if (bitDepth == 8) {
      return stream.readUnsignedByte();
    } else if (bitDepth == 16) {
      return stream.readUnsignedShort();
    } else {// Read 4 bits at a time.
      // Below 8 bits, entries come in 4-bit pairs: the even call reads a new byte and returns its
      // high nibble, the next call returns its low nibble. For byte 0xA7 the calls give 10, then
      // 7.
      if (bitCounter++ % 2 == 0) {
        currentByte = stream.readUnsignedByte();
        return (currentByte & 0xF0) >> 4;
      } else {
        return currentByte & 0x0F;
      }
    }
  }

}
