/*
 * A portrait fullscreen detail page for an image ad. It combines a web page with the ad's image or
 * animated GIF. onCreate needs both static pending fields set beforehand and finishes at once if
 * either is null. It loads the ad's detail page URL, or the landing URL if that is empty, and
 * builds the media view from the local file that the assets map gives for the image URL. It
 * registers with VastReceiver so that Home or screen-off closes it, and onDestroy undoes that
 * registration and destroys the WebView.
 */
package com.us.imp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.us.imp.webview.BaseWebView;

import java.io.FileInputStream;
import java.util.HashMap;

import unnamed.AdInfo;
import unnamed.GifMovieView;
import unnamed.MiscUtils;
import unnamed.ResLayouts;
import unnamed.ViewIds;

/**
 * 图片渲染-详细页动态页
 * 
 */
@SuppressWarnings("unused")
public class BrandScreenDetailImageActivity extends Activity implements
		View.OnClickListener, VastReceiver.ScreenEventListener {

	/**
	 * These are read in onCreate but not cleared here, so they keep their values after this
	 * activity ends.
	 */
	public static AdInfo pendingAd;
	public static HashMap<String, String> pendingAssets;
	public BaseWebView webView;
	public FrameLayout container;

	public long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		if (System.currentTimeMillis() - lastClickTime < 200)
			return;
		int id = v.getId();
		if (id == ViewIds.brand_back) {
			finish();
		} else if (id == ViewIds.feed_item_image_view) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		MiscUtils.setFullScreen(getWindow());
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(ResLayouts.activity_brand_detail_image_s);

		// The layout is already set by this point, so the screen briefly shows an empty page
		// before it closes.
		if (pendingAd == null || pendingAssets == null) {
			finish();
			return;
		}
		webView = (BaseWebView) findViewById(ViewIds.brand_news_webview);

		container = (FrameLayout) this
				.findViewById(ViewIds.feed_item_image_view);
		container.setOnClickListener(this);

		View btnSeconds = findViewById(ViewIds.button_seconds);
		btnSeconds.setVisibility(View.GONE);

		findViewById(ViewIds.brand_back).setOnClickListener(this);

		String path = pendingAd.getDetailPageUrl();
		String outerUrl = pendingAd.landingUrl;
		// The detail page URL takes priority over the landing URL. If both are empty, no page is
		// loaded and only the media is shown.
		if (!TextUtils.isEmpty(path)) {
			loadWebPage(path);
		} else if (!TextUtils.isEmpty(outerUrl)) {
			loadWebPage(outerUrl);
		}
		// The receiver is registered and this listener added here; onDestroy removes both in
		// reverse order.
		VastReceiver.register(this);
		VastReceiver.addListener(this);
		addMediaView(pendingAd, pendingAssets);

	}

	public String getFileExtension(String filename) {
		if (TextUtils.isEmpty(filename)) {
			return "";
		}
		// Returns the text after the last dot, trimmed. For example, "img.v2.gif " gives "gif", a
		// name without a dot comes back whole, and "." splits to an empty array and gives "".
		String[] parts = filename.split("\\.");
		return (parts.length > 0 ? parts[parts.length - 1] : "").trim();
	}

	/**
	 * 根据广告情况进行不同的布局显示
	 */
	public boolean addMediaView(AdInfo ad, HashMap<String, String> assets) {
		boolean successful = false;
		if (ad == null || assets == null) {
			return false;
		}
		View shownView = null;
		// The assets map is keyed by the remote image URL, and its values are paths of local files
		// passed to the file readers.
		String photo = ad.imageUrl;
		String ext = getFileExtension(photo);
		try {
			if ("gif".equalsIgnoreCase(ext)) {
				// The GIF stream is closed in finally whether or not loadGif succeeds. The view is
				// shown only when loadGif returns true.
				FileInputStream fis = new FileInputStream(
						assets.get(photo));
				try {
					GifMovieView gif = new GifMovieView(this);
					gif.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					if (gif.loadGif(fis)) {
						shownView = gif;
					}
				} finally {
					fis.close();
				}
			} else {
				// decodeFile returns null for an unreadable file, and in that case an empty
				// ImageView is still added.
				Bitmap bmp = BitmapFactory.decodeFile(assets
						.get(photo));
				ImageView imageView = new ImageView(this);
				imageView.setImageBitmap(bmp);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				shownView = imageView;
			}
		} catch (Throwable e) {
		}
		if (shownView != null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			container.addView(shownView, lp);
			successful = true;
		}
		return successful;
	}

	public final void loadWebPage(final String url) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultFontSize(16);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				Log.e("TAG", "url:" + url);
				// http and https links load in this same WebView. Any other scheme is consumed
				// without loading, because both paths return true.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
					return true;
				}
				return true;
			}
		});
		webView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
		VastReceiver.removeListener(this);
		VastReceiver.unregister(this);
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

	// 放大缩小的属性控件动画
	public void startAnimation(View view) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f,
				1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		// 设置动画持续时间
		scaleAnimation.setDuration(200);
		// 动画完成后状态保持
		scaleAnimation.setFillAfter(true);
		view.startAnimation(scaleAnimation);
	}
}
