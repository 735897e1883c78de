package unnamed;

/**
 * Stand-in for Play services' OnCompleteListener.
 */
public interface CompleteListener<T> {
    void onComplete(PendingTask<T> task);
}
