/*
 * Shows a previously cached interstitial ad full screen, found by a long key passed in the
 * launching intent, with an optional countdown that closes it by itself. onCreate takes the ad's
 * weak reference out of the static adCache and moves the ad's view into the layout container. The
 * first time the ad is shown, it reports event 4 and may mute the music stream. Closing by the
 * close button, the back key, the countdown reaching zero, a pause when closeOnPause is set, or
 * onDestroy after display all go through handleDismiss. That method's dismissed flag makes event 5
 * and the volume restore happen once.
 */
package com.us.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ResLayouts;
import unnamed.ThreadUtils;
import unnamed.DisplayEventTask;
import unnamed.InterstitialAd;
import unnamed.ViewIds;

public class IABInterstitialActivity extends Activity {
	
	private static final String TAG = "IABInterstitialActivity";

	/**
	 * Values are weak, so an ad nobody else holds can be collected; onCreate removes the entry it
	 * reads, so a key can be shown once.
	 */
	public static HashMap<Long, WeakReference<InterstitialAd>> adCache = new HashMap<Long, WeakReference<InterstitialAd>>();
	public InterstitialAd ad;

	public TextView countdownView;

	public Timer countdownTimer;

	public int displaySeconds;

	public boolean dismissed;

	public boolean displayed;

	public boolean muted = false;

	public AudioManager audioManager;

	public static void dismissActivity(IABInterstitialActivity activity) {
		activity.handleDismiss();
	}

	/**
	 * The dismissed flag turns repeated calls from several close paths into one report and one
	 * volume restore.
	 */
	public final void handleDismiss() {
		if (!dismissed) {
			dismissed = true;
			
			Log.d(TAG, "onDismissed: ");
			reportEvent(5);
			recoverVolumn();
		}
	}

	/**
	 * Only undoes a mute that onCreate applied, since muted is set true only there; it unmutes,
	 * then on API 23 and up also sends ADJUST_UNMUTE.
	 */
	private void recoverVolumn() {
		if (muted) {
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
			muted = false;
		}
	}

	/**
	 * Synchronized with stopCountdown; the null check keeps a second call from starting another
	 * timer. Ticks run on the main thread, first after one second, then every second. For example,
	 * displaySeconds 3 shows 3s, 2s, 1s, 0s, then dismisses and finishes after about three
	 * seconds.
	 */
	public final synchronized void startCountdown() {
		if (displaySeconds <= 0) {
			return;
		}
		
		if (countdownTimer == null) {
			countdownTimer = new Timer("IAB interstitial time count", false);
			countdownTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					ThreadUtils.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							displaySeconds--;
							
							if (countdownView != null) {
								countdownView.setVisibility(View.VISIBLE);
								countdownView.setText(String.format("%ds", displaySeconds));
							}
							
							if (displaySeconds <= 0) {
								stopCountdown();
								
								dismissActivity(IABInterstitialActivity.this);
								finish();
							}
						}
					});
				}
			}, 1000, 1000);
			
			if (countdownView != null) {
				countdownView.setVisibility(View.VISIBLE);
				countdownView.setText(String.format("%ds", displaySeconds));
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		handleDismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResLayouts.activity_iab_interstitial);
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		Intent data   = getIntent();
		Long adsKey   = null;
		if (data != null) {
			// getLongExtra defaults to 0, so with any intent adsKey is non-null and a missing
			// extra looks up key 0.
			adsKey    = data.getLongExtra("ad_key", 0);
			displaySeconds = data.getIntExtra("ad_display_time", 0);
		}
		
		// Locks the shared map while the entry is removed.
		synchronized(adCache) {
			if (adsKey != null) {
				WeakReference<InterstitialAd> weakAd = adCache.remove(adsKey);
				if (weakAd != null) {
					ad = weakAd.get();
				}
			}
		}

		// A missing entry or an ad already collected ends the activity before any view work.
		if (ad == null) {
			finish();
			return;
		} else {
			findViewById(ViewIds.close_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissActivity(IABInterstitialActivity.this);
					finish();
				}
			});
			
			RelativeLayout parent = (RelativeLayout) findViewById(ViewIds.ac_container);
			parent.removeAllViews();
			
			View adView = ad.view;
			if (adView != null) {
				try {
					// A view with a parent cannot be added again, so it is detached first;
					// removeAllViews also drops its siblings in that old parent. Failures here are
					// ignored.
					ViewGroup parentView = (ViewGroup) adView.getParent();
					if (parentView != null) {
						parentView.removeAllViews();
					}
				} catch (Exception e) {
				}
				
				parent.addView(adView);
				
				if (displaySeconds > 0) {
					countdownView = (TextView) findViewById(ViewIds.seconds_view);
					countdownView.setText(displaySeconds + "s");
					
					startCountdown();
				}
				
				// Guards the display report and the mute so they run once per activity.
				if (!displayed) {
					displayed = true;
					
					Log.d(TAG, "onDisplayed: ");
					reportEvent(4);
					
					if (!muted && ad.muteOnShow) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
						} else {
							audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
						}
						muted = true;
                    }
				}
			} else {
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		stopCountdown();
		if (ad != null) {
			// An ad that never reached display does not report a dismissal here; the ad is
			// released either way.
			if (displayed) {
				handleDismiss();
			}
			ad.release();
			ad = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Leaving the screen counts as a close only for ads that ask for it.
		if (ad != null && ad.closeOnPause) {
			handleDismiss();
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Forces portrait again each time the activity returns to the foreground.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public final synchronized void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.purge();
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * Hands a DisplayEventTask carrying the code to ThreadUtils.execute; this class uses 4 for
	 * display and 5 for dismissal.
	 */
	public final void reportEvent(int event) {
		ThreadUtils.execute(new DisplayEventTask(this, event));
	}
}
