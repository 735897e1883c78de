/*
 * Plain mutable holder for an index array with offset, size and count fields; it has no behavior.
 */
package unnamed;

public class IndexedValues {
  public int[] indices;
  public int offset;
  public int size;
  public int count;
}
