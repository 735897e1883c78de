// Stand-in for the handle CloseableResource closes (an internal of a bundled library that no
// registry serves).
package unnamed;

public interface ResourceHandle {
    void close();
}
