/*
 * Loads a ProxyResult by casting the injected client to TaskApi, submitting the shared
 * SnapshotCallable, and returning that task.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableProvider implements Loader<ProxyResult> {
    public final TaskClient taskClient;

    public CallableProvider(TaskClient taskClient) {
        this.taskClient = taskClient;
    }

    @Override
    public final Task<ProxyResult> load() {
        return ((TaskApi) this.taskClient).submit((Callable) SnapshotCallable.INSTANCE);
    }
}
