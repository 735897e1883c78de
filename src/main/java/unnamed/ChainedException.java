/*
 * Checked exception that carries a message along with the underlying cause it wraps.
 */
package unnamed;

public final class ChainedException extends Exception {
    public ChainedException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
