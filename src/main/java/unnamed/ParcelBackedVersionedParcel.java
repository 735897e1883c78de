/*
 * Reads and writes Parcel data as a sequence of numbered fields. Each field is laid out as an int
 * total size, an int field id, and then the field's data. Writing reserves the size slot in
 * writeFieldHeader and back-fills it in finishPendingWrite. Reading walks the headers in
 * seekField, using the stored sizes to jump from one field to the next within a start/end window.
 * Sub-readers share the same Parcel and method caches but get a narrower window and a deeper
 * prefix.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelBackedVersionedParcel extends FieldParcel {
    public final int endPosition;
    public final String prefix;
    public final Parcel parcel;
    public final int startPosition;


    public int openFieldId;
    public final SparseIntArray positions;
    public int readOffset;
    public int nextFieldId;

    /**
     * Reads from the parcel's current position up to its data size, starting with an empty prefix
     * and new caches.
     */
    public ParcelBackedVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ErrorSafeMap<>(), new ErrorSafeMap<>(), new ErrorSafeMap<>());
    }

    public ParcelBackedVersionedParcel(Parcel parcel, int startPosition, int endPosition, String prefix, ErrorSafeMap<java.lang.String, java.lang.reflect.Method> readMethodCache, ErrorSafeMap<java.lang.String, java.lang.reflect.Method> writeMethodCache, ErrorSafeMap<java.lang.String, java.lang.Class> classCache) {
        super(readMethodCache, writeMethodCache, classCache);
        this.positions = new SparseIntArray();
        this.openFieldId = -1;
        this.readOffset = 0;
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readOffset = this.startPosition;
        this.prefix = prefix;
    }

    @Override // unnamed.FieldParcel
    public boolean seekField(int fieldId) {
        while (true) {
            if (this.readOffset < this.endPosition) {
                if (this.nextFieldId != fieldId) {
                    // field ids are compared by their decimal text
                    if (String.valueOf(this.nextFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                        return false;
                    }
                    // Jumps to the next header, reads its size and id, and advances readOffset by
                    // the size. For example, a header at 100 with size 20 moves readOffset to 120.
                    this.parcel.setDataPosition(this.readOffset);
                    int readInt = this.parcel.readInt();
                    this.nextFieldId = this.parcel.readInt();
                    this.readOffset += readInt;
                } else {
                    return true;
                }
            } else {
                // Once the window is used up, the result depends only on whether the last header
                // read carried the requested id.
                return this.nextFieldId == fieldId;
            }
        }
    }

    @Override // unnamed.FieldParcel
    public void writeFieldHeader(int fieldId) {
        finishPendingWrite();
        this.openFieldId = fieldId;
        this.positions.put(fieldId, this.parcel.dataPosition());
        // placeholder for the field size, filled in by finishPendingWrite
        this.parcel.writeInt(0);
        Parcel out = this.parcel;
        out.writeInt(fieldId);
    }

    @Override // unnamed.FieldParcel
    public FieldParcel createSubReader() {
        Parcel source = this.parcel;
        int i = this.readOffset;
        int end;
        if (i == this.startPosition) {
            end = this.endPosition;
        } else {
            end = i;
        }

        String subPrefix = StringUtils.buildString(new StringBuilder(), prefix, "  ");
        ParcelBackedVersionedParcel parcelBackedVersionedParcel = new ParcelBackedVersionedParcel(source, source.dataPosition(), end, subPrefix, this.readMethodCache, this.writeMethodCache, this.classCache);
        return parcelBackedVersionedParcel;
    }

    @Override // unnamed.FieldParcel
    public void finishPendingWrite() {
        int i = this.openFieldId;
        if (i >= 0) {
            int headerPosition = this.positions.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(headerPosition);
            this.parcel.writeInt(dataPosition - headerPosition);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override // unnamed.FieldParcel
    public String readString() {
        return this.parcel.readString();
    }
}
