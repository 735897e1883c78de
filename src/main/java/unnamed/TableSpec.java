/*
 * Keeps no state; the constructor only reads the metadata array's length.
 */
package unnamed;

public final class TableSpec {

    public TableSpec(int[] valueTypes, FieldDescriptor[] metadata, int[] compressedFieldData, int[][][] tableData, FieldDescriptor defaultValue) {
        int nameCount = metadata.length;
    }
}
