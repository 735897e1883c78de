/*
 * Shows a native ad, or a banner view instead, that is handed in through static fields, behind a
 * countdown that keeps the close button hidden until it runs out. Callers must set nativeAd, and
 * optionally bannerView and initialSeconds, before launch, because onCreate finishes at once when
 * nativeAd is null. onCreate copies initialSeconds, builds views and the countdown, then adds the
 * ad. onDestroy closes the ad once through handleDismiss and clears the statics, so each launch
 * needs them set again.
 */
package com.us.imp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ResLayouts;
import unnamed.ResStyles;
import unnamed.NativeAdController;
import unnamed.ThreadUtils;
import unnamed.MiscUtils;
import unnamed.ViewIds;

public class PicksInterstitialActivity extends Activity {
	
	public RelativeLayout adBodyContainer;
	
	public ImageView closeButton;
	
	public RelativeLayout adContainer;

	public Timer countdownTimer;

	public TextView secondsView;

	/**
	 * Copied into secondsLeft in onCreate, so the default of 3 there is replaced; 0 or less means
	 * no countdown and the close button is left visible.
	 */
	public static int initialSeconds;

	public static View bannerView;

	public volatile boolean dismissed;
	
	public static NativeAdController nativeAd;
	
	/**
	 * When true, onResume finishes and dismisses instead of resuming the ad.
	 */
	public volatile boolean closed;
	
	public int secondsLeft = 3;
	
	public static void dismissActivity(PicksInterstitialActivity activity) {
		activity.handleDismiss();
	}
	
	public static void setBannerView(View view) {
		bannerView = view;
	}

	/**
	 * The controller is added as a view itself and starts with sound on.
	 */
	public void showAd() {
		if (nativeAd != null) {
			adContainer.removeAllViews();
			adContainer.addView(nativeAd);
			nativeAd.setDefaultMute(false);
		} else {
			finish();
		}
	}
	
	public void initViews() {
		adBodyContainer = (RelativeLayout) findViewById(ViewIds.ll_ad_body_inner);
		adContainer  = (RelativeLayout) findViewById(ViewIds.ll_ad_container);
		closeButton  = (ImageView) findViewById(ViewIds.iv_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dismissActivity(PicksInterstitialActivity.this);
				finish();
			}
		});
		
		// With a countdown the close button stays hidden until startCountdown shows it at zero.
		if (secondsLeft > 0) {
			secondsView = (TextView) findViewById(ViewIds.seconds_view);
			secondsView.setText(secondsLeft + "s");
			closeButton.setVisibility(View.GONE);
			
			startCountdown();
		}
	}
	
	/**
	 * The dismissed flag makes nativeAd.close run once across the close button, onResume and
	 * onDestroy.
	 */
	public final void handleDismiss() {
		if (!dismissed) {
			dismissed = true;
			
			if (nativeAd != null) {
				nativeAd.close();
			}
		}
	}
	
	/**
	 * Unlike a finishing countdown, reaching zero here only stops the timer, shows the close
	 * button and hides the seconds text; the user must still close. For example, initialSeconds 5
	 * shows 5s down to 1s, then the close button after about five seconds.
	 */
	public final synchronized void startCountdown() {
		if (secondsLeft <= 0) {
			return;
		}
		
		if (countdownTimer == null) {
			countdownTimer = new Timer("native interstitial time count", false);
			countdownTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					ThreadUtils.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							secondsLeft--;
							
							if (secondsView != null) {
								secondsView.setVisibility(View.VISIBLE);
								secondsView.setText(String.format("%ds", secondsLeft));
							}
							
							if (secondsLeft <= 0) {
								stopCountdown();
								closeButton.setVisibility(View.VISIBLE);
								secondsView.setVisibility(View.GONE);
							}
						}
					});
				}
			}, 1000, 1000);
			
			if (secondsView != null) {
				secondsView.setVisibility(View.VISIBLE);
				secondsView.setText(String.format("%ds", secondsLeft));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTheme(ResStyles.cm_interstital);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResLayouts.cm_activity_picks_interstitial);
		
		if (nativeAd == null) {
			finish();
			return;
		}
		
		nativeAd.setCommonAdLoadListener(new NativeAdController.CommonAdLoadListener() {
		});
		
		// Must come before initViews, which reads secondsLeft to decide on the countdown.
		secondsLeft = initialSeconds;
		
		initViews();
		showAd();
		
		// A banner replaces whatever showAd added, at a fixed 320 by 480 dp size.
		if (bannerView != null) {
			adContainer.removeAllViews();
			adContainer.addView(bannerView, new ViewGroup.LayoutParams(MiscUtils.dpToPx(320, this), MiscUtils.dpToPx(480, this)));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		handleDismiss();
		stopCountdown();
		
		// Clears the statics so a later launch cannot reuse this activity's ad or banner.
		bannerView = null;
		nativeAd   = null;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (nativeAd != null) {
			nativeAd.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (closed) {
			if (adBodyContainer != null) {
				adBodyContainer.setVisibility(View.GONE);
			}
			// Finishes first, then closes the native ad through the dismiss guard.
			finish();
			
			handleDismiss();
		} else {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
			if (nativeAd != null) {
				nativeAd.resume();
			}
		}
	}

	public final synchronized void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.purge();
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}
