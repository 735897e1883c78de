/*
 * Runnable posted to a page's uiHandler that writes one finished speed into the result row: state
 * 2 writes the download average, state 3 the upload average, and any other state writes nothing.
 * Bytes per second become megabits, so 262144 * 8 / 1048576 = 2.00, and the unit label is then
 * shown.
 */
package unnamed;

import android.view.View;

public class SpeedTextUpdater implements Runnable {
    public final SpeedTestPage page;
    public final int state;

    public SpeedTextUpdater(final SpeedTestPage page, final int state) {
        this.page = page;
        this.state = state;
    }

    @Override
    public void run() {
        int value = this.state;
        switch (value) {
            case 2: {
                int byteSpeed = page.downloadSpeed;
                // Widening to long before multiplying keeps large byte rates from overflowing int.
                long bitCount = byteSpeed * 8L;
                float bitSpeed = bitCount / SpeedTestPage.ONE_MB;
                String speedValueString = page.formatter.format(bitSpeed);
                page.downloadSpeedText.setText(speedValueString);
                page.downloadUnitText.setVisibility(View.VISIBLE);
                break;
            }
            case 3:
                int byteSpeed = page.uploadSpeed;
                long bitCount = byteSpeed * 8L;
                float bitSpeed = bitCount / SpeedTestPage.ONE_MB;
                String speedValueString = page.formatter.format(bitSpeed);
                page.uploadSpeedText.setText(speedValueString);
                page.uploadUnitText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
