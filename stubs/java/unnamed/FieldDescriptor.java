// Stand-in for the metadata element of the protobuf-lite table copy (TableSpec): a protobuf
// internal that no served artifact exposes. TableSpec only reads the array's length.
package unnamed;

public final class FieldDescriptor {
}
