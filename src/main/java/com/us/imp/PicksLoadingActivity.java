/*
 * Shows a full-screen horizontal progress bar while a link is resolved, and is opened and closed
 * through static state so callers need no reference to the screen. updateState starts the activity
 * and marks it active before it exists. onCreate records the live instance and honours a close
 * that arrived before it. onDestroy clears the shared state only if the destroyed screen is still
 * the recorded one.
 */
package com.us.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shown while an ad click's store link is being resolved: updateState 0 opens it (active from
 * then on, so a second tap opens no second screen), 1 closes it (a close that comes before the
 * screen is created closes it on create).
 */
public class PicksLoadingActivity extends Activity {
    public static ProgressBar progressBar;
    public static int progress;
    public static boolean isActive;
    public static PicksLoadingActivity instance;
    public static boolean closeRequested;

    public static void updateState(Context context, int state) {
        if (state == 0) {
            if (!isActive) {
                // A fresh open resets the progress shown and drops any close left over from
                // before, so a stale close cannot finish the new screen.
                progress = 0;
                closeRequested = false;
                isActive = true;
                Intent intent = new Intent(context, PicksLoadingActivity.class);
                // Starting an activity from a context that is not an activity, such as the
                // application, needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else if (instance != null) {
            instance.finish();
        } else {
            closeRequested = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        isActive = true;
        FrameLayout root = new FrameLayout(this);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        if (closeRequested) {
            closeRequested = false;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked so that an older screen destroyed after a newer one was created does not clear
        // the newer one's state.
        if (instance == this) {
            instance = null;
            isActive = false;
            progressBar = null;
        }
    }
}
