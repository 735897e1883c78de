package unnamed;

import jp.velberia.security.vpn.ui.GetScoreActivity;

/**
 * Closes the reward screen once the award has been shown (back is disabled there).
 */
public class ScoreDelayTask implements Runnable {
    public final GetScoreActivity activity;

    public ScoreDelayTask(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
