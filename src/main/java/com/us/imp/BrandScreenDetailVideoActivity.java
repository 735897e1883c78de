/*
 * A portrait fullscreen video detail screen for a brand ad, tied to VAST tracking. The caller sets
 * the static pendingAd and pendingAssets. Every tracking call and the learn-more click read
 * pendingAd directly, so it must stay set while the screen is live. The static instance points to
 * the activity from onCreate until finish. Player progress codes are stored in playerState, which
 * drives the START, COMPLETE and PAUSE events and decides whether onPause stops or onResume
 * restarts playback. Mute state follows both the mute button and changes in system volume.
 */
package com.us.imp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.us.imp.player.Mp4Viewer;
import com.us.imp.webview.BaseWebView;

import java.util.HashMap;

import unnamed.AdInfo;
import unnamed.MiscUtils;
import unnamed.Mp4Player;
import unnamed.ResDrawables;
import unnamed.ResLayouts;
import unnamed.VastTracking;
import unnamed.ViewIds;
import unnamed.MarketClickHandler;

@SuppressWarnings("unused")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class BrandScreenDetailVideoActivity extends Activity implements
		View.OnClickListener, Mp4Player.ProgressListener, Mp4Player.VideoSizeListener,
		Mp4Viewer.SystemVolumeChangedListener, VastReceiver.ScreenEventListener {
	
	public static AdInfo pendingAd;
	public static HashMap<String, String> pendingAssets;
	
	/**
	 * Set in onCreate and cleared in finish, so it is non-null only while this activity is not
	 * finishing.
	 */
	public static BrandScreenDetailVideoActivity instance;
	
	public Mp4Viewer videoPlayer;
	public int videoWidth, videoHeight;
	public int playerState = -1;
	public ImageView imageView;
	
	public RelativeLayout controlsLayout;
	public TextView titleView, bodyView;
	public ImageButton muteButton;
	public BaseWebView webView;
	
	public long lastClickTime = 0;
	/**
	 * The screen starts muted; the first tap on the mute button unmutes and tracks UNMUTE.
	 */
	public boolean muted = true;
	
	public boolean hasStarted = false;
	public boolean closed = false;
	
	public boolean completed = false;
	
	@Override
	public void onClick(View v) {
		// Only mute clicks and system volume changes update lastClickTime. Other clicks are
		// therefore blocked only within 200 ms of one of those, not of each other.
		if (System.currentTimeMillis() - lastClickTime < 200)
			return;
		int id = v.getId();
		if (id == ViewIds.button_mute_unmute) {
			updateMuteState(!muted, true);
			lastClickTime = System.currentTimeMillis();
		} else if (id == ViewIds.brand_replay_button) {
			// Replay zeroes videoHeight before restarting, so the width-versus-height check for
			// PAUSE uses the new size reported by onVideoSize.
			videoHeight = 0;
			videoPlayer.play();
		} else if (id == ViewIds.button_learn_more) {
			VastTracking.Event event = VastTracking.Event.CLICK_TRACKING;
			VastTracking.track(pendingAd, event);
			MarketClickHandler.handleClick(this, pendingAd.posId, pendingAd, "brand", null, null);
		} else if (id == ViewIds.brand_back) {
			finish();
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		MiscUtils.setFullScreen(getWindow());
		super.onCreate(savedInstanceState);
		instance = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(ResLayouts.activity_brand_detail_video_s);
		
		final AdInfo ad = pendingAd;
		
		if (ad != null) {
			final HashMap<String, String> assets = pendingAssets;
		}
		// The activity finishes right after its content is set, and finish also clears the
		// instance.
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
		if (videoPlayer != null) {
			videoPlayer.release();
			videoPlayer = null;
		}
		VastReceiver.removeListener(this);
	}
	
	
	@Override
	public void finish() {
		// Besides releasing the player, finish removes the volume listener and clears instance.
		// onDestroy may run later, so the player field stays set until then.
		super.finish();
		if (videoPlayer != null) {
			videoPlayer.reset();
			videoPlayer.release();
			videoPlayer.setOnSystemVolumeChangedListener(null);
		}
		instance = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, Back first requests portrait. The key still goes to super, so the default
		// back handling runs too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MiscUtils.isLandscape(this)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Playback stops on pause unless no state has been reported yet (-1) or the last code was
		// 4. The volume listener is detached first so stopping does not cause mute updates.
		if (playerState != -1
				&& playerState != 4) {
			videoPlayer.setOnSystemVolumeChangedListener(null);
			videoPlayer.stop();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Unless the last code was 3, resuming hides the paused controls, reattaches the volume
		// listener and restarts playback.
		if (playerState != 3) {
			setControlsVisible(false);
			videoPlayer.setOnSystemVolumeChangedListener(this);
			videoPlayer.play();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * true shows the paused overlay (controls, image, body) and hides the title and mute button;
	 * false does the reverse.
	 */
	public void setControlsVisible(boolean paused) {
		if (paused) {
			titleView.setVisibility(View.GONE);
			muteButton.setVisibility(View.GONE);
			controlsLayout.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			bodyView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			muteButton.setVisibility(View.VISIBLE);
			bodyView.setVisibility(View.GONE);
			controlsLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		VastTracking.trackProgress(pendingAd, width, height);
	}
	
	@Override
	public void onProgress(int progress) {
		// Code 3 marks the first start and tracks START; code 5 marks completion and tracks
		// COMPLETE.
		if (progress == 3) {
			hasStarted = true;
			VastTracking.track(pendingAd, VastTracking.Event.START);
		}
		if (progress == 5) {
			completed = true;
			VastTracking.track(pendingAd, VastTracking.Event.COMPLETE);
		}
		// PAUSE is tracked only when moving out of state 3 into code 0, 4, 6, 7 or 8, and only
		// when the recorded width and height differ.
		if (playerState == 3
				&& (progress == 0
						|| progress == 8
						|| progress == 4
						|| progress == 7 || progress == 6)
				&& videoWidth != videoHeight) {
			VastTracking.Event event = VastTracking.Event.PAUSE;
			VastTracking.track(pendingAd, event);
		}
		playerState = progress;
	}
	
	@Override
	public void onCloseSystemDialogs(Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			finish();
		}
		
	}
	
	@Override
	public void onScreenOff(Intent intent) {
		finish();
		
	}
	
	@Override
	public void onUserPresent(Intent intent) {
	}
	
	@Override
	public void onVolumeChanged(Intent intent) {
	}
	
	@Override
	public void onSystemVolumeChanged() {
		float currentVolume = MiscUtils.getCurrentVolume(this);
		boolean volumeZero = currentVolume == 0;
		// Only a real flip between muted and unmuted is tracked. For example, going from volume 4
		// to 0 while unmuted mutes and tracks MUTE, while going from 4 to 7 just updates the
		// level.
		boolean stateChanged = muted ? !volumeZero : volumeZero;
		updateMuteState(volumeZero, stateChanged);
		// Stamping the time here makes the 200 ms click guard also ignore a tap right after a
		// volume key change.
		lastClickTime = System.currentTimeMillis();
	}
	
	public final void updateMuteState(boolean muted, boolean trackEvent) {
		this.muted = muted;
		muteButton
				.setImageResource(this.muted ? ResDrawables.brand_volume_off : ResDrawables.brand_volume_on);
		// When unmuted, the level is the system volume as a fraction of its maximum. For example,
		// 3 of 15 gives 0.2 on both channels.
		float volume = muted ? 0f : MiscUtils.getCurrentVolume(this) / MiscUtils.getMaxVolume(this);
		videoPlayer.setVolume(volume, volume);
		if (trackEvent) {
			VastTracking.track(pendingAd, muted ? VastTracking.Event.MUTE : VastTracking.Event.UNMUTE);
		}
	}
}
