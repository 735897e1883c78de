/*
 * A fullscreen activity that plays a brand video card and reports playback to VAST tracking. The
 * caller puts the ad, its assets, the orientation and the aspect ratio in the static pending
 * fields before launch. onCreate copies these into instance fields and clears them, then picks a
 * horizontal or portrait layout; in portrait it applies the ratio to the player container. Player
 * callbacks record the last progress code in playerState, and START, COMPLETE and PAUSE events are
 * derived from it. Home-key presses and screen-off broadcasts from VastReceiver end the activity.
 */
package com.us.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.us.imp.player.Mp4Viewer;

import java.util.HashMap;

import unnamed.AdInfo;
import unnamed.MiscUtils;
import unnamed.Mp4Player;
import unnamed.ResDrawables;
import unnamed.ResLayouts;
import unnamed.VastTracking;
import unnamed.ViewIds;
import unnamed.MarketClickHandler;

/**
 * 视频渲染流信息动态页
 */
public class BrandScreenCardVideoActivity extends Activity implements
		View.OnClickListener, Mp4Player.ProgressListener, Mp4Player.VideoSizeListener,
		Mp4Viewer.SystemVolumeChangedListener, VastReceiver.ScreenEventListener {

	/**
	 * These are a one-shot hand-off from the launcher. onCreate reads them once and resets them,
	 * so a later launch cannot reuse a stale ad.
	 */
	public static AdInfo pendingAd;
	public static float pendingAspectRatio;
	public static HashMap<String, String> pendingAssets;
	public static boolean pendingHorizontal;

	public AdInfo ad;
	public HashMap<String, String> assets;
	public boolean horizontal;
	public float aspectRatio;

	// 视频内容
	public Mp4Viewer videoPlayer;
	public int videoWidth, videoHeight;
	/**
	 * Holds the last code received by onProgress; -1 means none has arrived yet.
	 */
	public int playerState = -1;

	// 全部布局
	public RelativeLayout rootLayout;

	public boolean soundOnStart = true;
	public int savedSystemUiVisibility;
	public boolean firstResume = true;
	public boolean closed = false;
	public boolean muted = false;
	public long lastClickTime = 0;
	public ImageView muteButton;

	public boolean replayRequested = false;

	public boolean learnMoreClicked = false;

	public boolean completed = false;
	public boolean hasError = false;

	@Override
	public void onClick(View v) {
		// Clicks that come within 200 ms of the previous accepted click are dropped, which stops
		// double taps from toggling mute twice or tracking a click twice.
		if (System.currentTimeMillis() - lastClickTime < 200)
			return;
		lastClickTime = System.currentTimeMillis();
		int id = v.getId();
		if (id == ViewIds.button_mute_unmute) {
			updateMuteState(!muted, true);
		} else if (id == ViewIds.brand_replay_layout) {
			videoHeight = 0;
			replayRequested = true;
			videoPlayer.play();
		} else if (id == ViewIds.button_learn_more) {
			// The click is tracked before MarketClickHandler opens the ad target, so it is
			// recorded even if that step leaves the activity.
			VastTracking.Event event = VastTracking.Event.CLICK_TRACKING;
			VastTracking.track(ad, event);
			MarketClickHandler.handleClick(this, ad.posId, ad, "brand", null, null);
		} else if (id == ViewIds.brand_back) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 配置全面屏
		MiscUtils.setFullScreen(getWindow());
		super.onCreate(savedInstanceState);

		ad = pendingAd;
		assets = pendingAssets;
		horizontal = pendingHorizontal;
		aspectRatio = pendingAspectRatio;

		pendingAd = null;
		pendingAssets = null;
		pendingHorizontal = false;
		pendingAspectRatio = 0;

		if (horizontal) {
			setContentView(ResLayouts.brand_stream_horizontal_video);
		} else {
			setContentView(ResLayouts.activity_brand_feeditem_video_s);
			AspectRatioRelativeLayout layout = (AspectRatioRelativeLayout) this
					.findViewById(ViewIds.mp4player_container);
			// The container is optional in the portrait layout, so the ratio is applied only if it
			// exists. A ratio of 0 (the reset value) leaves the layout at its measured size.
			if (layout != null) {
				layout.setAspectRatio(aspectRatio);
			}
		}

		// The activity finishes as soon as its content is set; the finish override below also
		// resets and releases the player if one exists.
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 记录系统UI可见性,离开时恢复
		savedSystemUiVisibility = rootLayout.getSystemUiVisibility();
		hasNoHardwareKeys();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		rootLayout.setSystemUiVisibility(savedSystemUiVisibility);
	}

	/**
	 * 更新静音的资源图标,并设置播放器静音状态
	 * 
	 * @param mutedNew
	 * @param track 是否上报静音事件
	 */
	public final void updateMuteState(boolean mutedNew, boolean track) {
		muted = mutedNew;
		// The icon is updated before the volume so the button matches the state even if the player
		// call fails.
		muteButton.setImageResource(muted ? ResDrawables.brand_volume_off
				: ResDrawables.brand_volume_on);
		if (mutedNew) {
			videoPlayer.setVolume(0f, 0f);
			if (track) {
				VastTracking.Event event = VastTracking.Event.MUTE;
				VastTracking.track(ad, event);
			}
		} else {
			// The unmuted level is the system volume as a fraction of its maximum. For example, 6
			// of 15 gives 0.4 for both channels.
			float volume = MiscUtils.getCurrentVolume(this)
					/ MiscUtils.getMaxVolume(this);
			videoPlayer.setVolume(volume, volume);
			if (track) {
				VastTracking.Event event = VastTracking.Event.UNMUTE;
				VastTracking.track(ad, event);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (videoPlayer != null) {
			videoPlayer.release();
			videoPlayer = null;
		}
		VastReceiver.removeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (playerState != -1) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Playback restarts on every resume unless the last code was 3, the code onProgress treats
		// as the start of playback.
		if (playerState != 3) {
			firstResume = false;
			videoPlayer.setOnSystemVolumeChangedListener(this);
			videoPlayer.play();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		VastTracking.trackProgress(ad, width, height);
	}

	@Override
	public void onProgress(int progress) {
		// Code 3 reports START and code 5 reports COMPLETE. These checks do not depend on the
		// previous state.
		if (progress == 3) {
			VastTracking.track(ad, VastTracking.Event.START);
		}
		if (progress == 5) {
			completed = true;
			VastTracking.track(ad, VastTracking.Event.COMPLETE);
		}
		// PAUSE is reported only when moving out of state 3 into code 0, 4, 6, 7 or 8. It is also
		// skipped when the recorded width equals the height, for example when both are still 0.
		if (playerState == 3
				&& (progress == 0
						|| progress == 8
						|| progress == 4
						|| progress == 7 || progress == 6)
				&& videoWidth != videoHeight) {
			VastTracking.Event event = VastTracking.Event.PAUSE;
			VastTracking.track(ad, event);
		}
		// The state is stored last, so the PAUSE check above compares against the previous code.
		playerState = progress;
	}

	@Override
	public void onCloseSystemDialogs(Intent intent) {
		// The system-dialogs broadcast carries a "homekey" reason when Home is pressed; other
		// reasons, such as recent apps, keep the activity open.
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
	public void finish() {
		super.finish();
		if (videoPlayer != null) {
			videoPlayer.reset();
			videoPlayer.release();
			videoPlayer.setOnSystemVolumeChangedListener(null);
		}
	}

	@Override
	public void onVolumeChanged(Intent intent) {
	}

	@Override
	public void onSystemVolumeChanged() {
		float currentVolume = MiscUtils.getCurrentVolume(this);
		boolean volumeZero = currentVolume == 0;
		// The event is tracked only when the mute state actually flips. For example, while muted,
		// a volume change from 0 to 3 unmutes the player and tracks UNMUTE, while a change from 3
		// to 5 while unmuted just resets the volume with no event.
		boolean stateChanged = muted ? !volumeZero : volumeZero;
		updateMuteState(volumeZero, stateChanged);
	}

	/**
	 * Returns true only on API 14 or later when the device has neither a permanent menu key nor a
	 * hardware back key; below API 14 it returns false.
	 */
	public boolean hasNoHardwareKeys() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			boolean present = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				present = ViewConfiguration.get(this).hasPermanentMenuKey();
			}
			if (!present) {
				present = KeyCharacterMap
						.deviceHasKey(KeyEvent.KEYCODE_BACK);
			}
			return !present;
		} else {
			return false;
		}
	}
}
