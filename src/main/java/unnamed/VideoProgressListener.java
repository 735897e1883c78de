/*
 * On each tick, counts down the whole seconds from the video position in adView to durationMillis
 * and writes them to the progress of adView.G; isReady defers to m.a.
 */
package unnamed;

import android.view.View;

import com.applovin.impl.adview.m;

import java.util.concurrent.TimeUnit;

public class VideoProgressListener implements TickScheduler.ProgressCallback {


    public final m adView;
    public final long durationMillis;

    public VideoProgressListener(m adView, long durationMillis) {
        this.adView = adView;
        this.durationMillis = durationMillis;
    }

    @Override
    public boolean isReady() {
        return m.a(adView);
    }

    @Override
    public void onTick() {

        if (adView.G != null) {

            long millisUntilSkip = durationMillis - adView.videoView.getCurrentPosition(); // Current position is in millis
            // toSeconds truncates: duration 15000 at position 12300 leaves 2700 ms, shown as 2;
            // 500 ms left, or a position past the duration, gives 0 or less and takes the else
            // branch.
            long secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilSkip);

            if (secondsLeft > 0) {
                if (m.a(adView)) {
                    adView.G.setProgress((int) secondsLeft);
                }

            } else {
                // Countdown finished: hide the progress view
                adView.G.setVisibility(View.GONE);
                adView.o = true;
            }
        }
    }
}
