package unnamed;

public final class StateMismatchException extends IllegalStateException {
    public StateMismatchException(Timeline timeline, int expectedState, long expectedCount) {
    }
}
