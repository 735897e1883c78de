/*
 * Holds a shared pool of two daemon threads and runs AsyncTasks such as ImageLoadRequest on it
 * rather than on AsyncTask's default executor.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The ad SDK's executor for image loads and cache jobs. */
public final class ImageLoader {
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "us-image-loader");
            // Daemon threads do not keep the JVM alive.
            t.setDaemon(true);
            return t;
        }
    });

    @SafeVarargs
    public static <R> void execute(AsyncTask<String, ?, R> task, String... params) {
        // params reach the task's doInBackground unchanged.
        task.executeOnExecutor(executor, params);
    }
}
