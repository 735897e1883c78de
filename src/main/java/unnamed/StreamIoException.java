/*
 * IOException subclass whose int constructor argument is ignored; no message or cause is set.
 */
package unnamed;

import java.io.IOException;

public final class StreamIoException extends IOException {
  public StreamIoException(int i){}
}
