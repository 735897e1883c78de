/*
 * Subtype of IllegalStateException whose constructor implicitly calls the superclass's no-argument
 * constructor.
 */
package unnamed;

public final class StateMismatchException extends IllegalStateException {
    public StateMismatchException(ErrorInfo timeline, int expectedState, long expectedCount) {
    }
}
