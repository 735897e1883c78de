/*
 * Holds one public, mutable integer count that starts at zero.
 */
package unnamed;

public class Counter {
    public int count = 0;
}
