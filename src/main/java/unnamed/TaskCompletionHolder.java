/*
 * Holds one TaskCompletion, created with the holder and kept for its whole life.
 */
package unnamed;

public class TaskCompletionHolder<TResult> {
    public final TaskCompletion<TResult> taskSource;

    public TaskCompletionHolder() {
        this.taskSource = new TaskCompletion<>();
    }
}
