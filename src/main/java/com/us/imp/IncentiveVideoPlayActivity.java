/*
 * Sets portrait orientation, inflates the incentive video layout and then finishes straight away
 * in onCreate. Nothing in this class assigns videoPlayer, so pause, resume and release act only if
 * it has been set from elsewhere. The back key is consumed while the activity lives.
 */
package com.us.imp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import unnamed.ResLayouts;
import unnamed.VideoPlayer;
import unnamed.VideoHolder;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IncentiveVideoPlayActivity extends Activity {
	public boolean started = false;
	public VideoHolder videoPlayer;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(ResLayouts.cm_activity_brand_incentive_video);

		// Ends the activity right after inflating, so nothing further is set up here.
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the player only when one was attached.
		if (videoPlayer != null) {
			videoPlayer.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false; // prevent the click of back button to return back
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoPlayer != null) {
			// Pauses the inner player with the activity; onResume resumes it the same way.
			VideoPlayer player = videoPlayer.player;
			if (player != null) {
				player.pause();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (videoPlayer != null) {
			VideoPlayer player = videoPlayer.player;
			if (player != null) {
				player.resume();
			}
		}
	}

	public VideoHolder.Callback callback = new VideoHolder.Callback() {
	};
}
