/*
 * Callback contract for job completion, intent commands, and testing which command codes apply.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
    void onJobCompleted(JobParameters params, boolean reschedule);
    void handleCommand(Intent intent);
    boolean canHandle(int command);
}
