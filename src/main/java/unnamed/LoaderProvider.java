/*
 * Loader that, on load, wraps itself in a LoaderCallback and runs that callback on the task
 * client, returning the resulting task.
 */
package unnamed;

import android.os.Bundle;

public final class LoaderProvider implements Loader<LoadResult> {

    public final TaskClient client;
    public final Bundle extras;

    public LoaderProvider(TaskClient client, Bundle extras) {
        this.client = client;
        this.extras = extras;
    }

    @Override
    public final Task<LoadResult> load() {
        TaskClient client = this.client;
        LoaderCallback callback = new LoaderCallback(this);
        // The client is cast to TaskApi, so a client of any other type causes a ClassCastException
        // here.
        return ((TaskApi) client).execute(callback);
    }
}
