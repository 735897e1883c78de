/*
 * Closes whatever handle is currently held in the public resource field.
 */
package unnamed;

import java.io.Closeable;

public class CloseableResource implements Closeable {
    public ResourceHandle resource;
    @Override
    public void close() {
        // The resource field must be assigned first; if it is null, this line throws
        // NullPointerException.
        resource.close();
    }
}
