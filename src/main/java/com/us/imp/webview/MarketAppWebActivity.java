/*
 * Hosts a WebView that shows a page named by URL and title extras, and is opened through start().
 * onCreate reads the intent and finishes if an extra cannot be read or the WebView cache database
 * cannot be made ready. It then configures the WebView and its clients and loads the page, and
 * onNewIntent repeats the read-and-load for each later intent. shouldOverrideUrl and
 * handleIntentUrl turn URLs into Android intents and send store links to the Play Store app.
 * updateProgress reshapes page progress for the bar, using the nested ProgressState, and swaps the
 * loading spinner for the page.
 */
package com.us.imp.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URISyntaxException;

import unnamed.AppWebChromeClient;
import unnamed.AppWebViewClient;
import unnamed.CloseClickListener;
import unnamed.PicksHelper;
import unnamed.ResLayouts;
import unnamed.ViewIds;

public class MarketAppWebActivity extends Activity {
    public WebViewEx webView = null;
    public TextView titleView = null;
    public ProgressBar progressBar = null;
    public String url = "";
    public String postData = "";
    public String title = null;
    /**
     * Cleared when reading the first intent's extras throws; onNewIntent then ignores every later
     * intent.
     */
    public boolean securityOk = true;
    public WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Read once in onCreate; setting it afterwards does not change how this WebView loads images.
     */
    public boolean blockNetworkImages = false;
    /**
     * When true, Back leaves the activity even if the WebView has history.
     */
    public boolean exitOnBack = false;
    /**
     * These counters are reset only when the activity is created; see updateProgress.
     */
    public ProgressState progressState = new ProgressState();
    public RotateAnimation loadingAnimation;
    public ImageView loadingView;
    public TextView urlView;
    public FrameLayout rootParent;
    public View scanView;
    public boolean pendingFlag;
    public View placeholderView;

    /**
     * Passes the URL and title as the extras readIntent looks for. A context that is not an
     * Activity gets an extra launch flag before startActivity.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, MarketAppWebActivity.class);
        intent.putExtra("app_web_url", url);
        intent.putExtra("app_web_title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        context.startActivity(intent);
    }

    /**
     * Acts only on "intent:" URLs and ignores empty or other input. The parsed intent is made
     * browsable and stripped of component and selector, so normal resolution picks the target. If
     * an activity resolves, it is started and this screen finishes. If none does, the
     * browser_fallback_url extra is opened through PicksHelper only when it is a "market:" link;
     * otherwise the activity stays open. Parse and launch errors are printed and swallowed.
     */
    public final void handleIntentUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("intent:")) {
                try {
                    Intent intent = Intent.parseUri(url, 1);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    if (this.getPackageManager().resolveActivity(intent, 0) == null) {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (fallbackUrl == null || !fallbackUrl.startsWith("market:")) {
                            return;
                        }

                        PicksHelper.openLink(fallbackUrl, this, null);
                        this.finish();
                    } else {
                        this.startActivity(intent);
                        this.finish();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * A non-empty postData is sent as the body of a POST, encoded with the platform default
     * charset by getBytes; otherwise a plain GET is made. A null or empty url loads nothing.
     */
    public void loadPage() {
        if (!TextUtils.isEmpty(this.url)) {
            if (!TextUtils.isEmpty(this.postData)) {
                this.webView.postUrl(this.url, this.postData.getBytes());
            } else {
                this.webView.loadUrl(this.url);
            }
        }
    }

    public void dismissLoading() {
        this.hideLoading();
    }

    /**
     * Each view is checked on its own, so a missing title still lets the URL show, and a null
     * value leaves the earlier text in place.
     */
    public final void updateTitleViews() {
        if (this.titleView != null && this.title != null) {
            this.titleView.setText(this.title);
        }

        if (this.urlView != null && this.url != null) {
            this.urlView.setText(this.url);
        }

    }

    /**
     * Does nothing until showLoading has created the animation, even if the spinner is already
     * visible.
     */
    public final void hideLoading() {
        if (this.loadingAnimation != null && this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.clearAnimation();
            this.loadingView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh endless rotation on every call, one turn per 800 ms at a constant rate, then
     * shows the spinner; hideLoading clears it.
     */
    public void showLoading() {
        this.loadingAnimation = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
        this.loadingAnimation.setDuration(800L);
        this.loadingAnimation.setRepeatMode(1);
        this.loadingAnimation.setRepeatCount(-1);
        this.loadingAnimation.setInterpolator(new LinearInterpolator());
        this.loadingView.startAnimation(this.loadingAnimation);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    public void checkFinishing() {
        if (this.isFinishing()) ;
    }

    /**
     * Back walks the WebView history while any exists, unless exitOnBack is set. With no WebView
     * or no history, the default behavior runs.
     */
    public void onBackPressed() {
        if (this.webView != null) {
            if (this.webView.canGoBack()) {
                if (this.exitOnBack) {
                    super.onBackPressed();
                } else {
                    this.webView.goBack();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayouts.activity_app_web);
        boolean dbReady = false;

        // Reading an extra unpacks the intent's bundle; if that throws, the activity finishes
        // before any view or URL is touched.
        try {
            this.getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            this.securityOk = false;
            this.finish();
            return;
        }
        // Finish when the WebView cache database is missing and cannot be created.
        String dbPath = "/data/data/" + this.getPackageName() + "/databases/" + "webviewCache.db";
        File mFile = new File(dbPath);
        // An existing file counts as ready without being opened. Otherwise the database is created
        // and closed at once, only to show that it can be.
        if (!mFile.exists()) {
            SQLiteDatabase database = null;

            try {
                database = this.openOrCreateDatabase("webviewCache.db", 0, null);
                if (database != null) {
                    dbReady = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }

            }
        } else {
            dbReady = true;
        }
        // finish() only schedules the close; the rest of onCreate still runs for this instance.
        if (!dbReady) {
            this.finish();

        }

        // The extras must be read before updateTitleViews and loadPage at the end, because both
        // use url and title.
        this.readIntent();
        this.rootParent = (FrameLayout) this.findViewById(ViewIds.root_parent);
        this.scanView = this.findViewById(ViewIds.root_scan);
        this.progressBar = (ProgressBar) this.findViewById(ViewIds.progressbar_Horizontal);
        this.titleView = (TextView) this.findViewById(ViewIds.webview_title);
        this.urlView = (TextView) this.findViewById(ViewIds.webview_url);
        this.webView = (WebViewEx) this.findViewById(ViewIds.webview);
        this.loadingView = (ImageView) this.findViewById(ViewIds.loading_cicle);

        // Settings are applied before the clients are attached and before loadPage, so the first
        // load already uses them.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);

        this.webView.getSettings().setDomStorageEnabled(true);
        if (this.blockNetworkImages) {
            this.webView.getSettings().setBlockNetworkImage(true);
        }

        this.webView.setWebChromeClient(new AppWebChromeClient(this));
        AppWebViewClient webViewClient = new AppWebViewClient(this);
        this.webView.setWebViewClient(webViewClient);

        // Older WebViews give page scripts a built-in bridge object under this name; removing it
        // keeps pages from calling into it.
        if (Build.VERSION.SDK_INT < 17) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        this.findViewById(ViewIds.browser_close).setOnClickListener(new CloseClickListener(this));
        this.updateTitleViews();
        webView.setup();

        this.loadPage();
    }

    /**
     * The WebView is detached from its parent and emptied before destroy(). The field is then
     * nulled, so later calls find no WebView.
     */
    public void onDestroy() {
        if (this.webView != null) {
            ViewGroup parent = (ViewGroup) this.webView.getParent();
            if (parent != null) {
                parent.removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }

        super.onDestroy();
    }

    /**
     * Runs only if the first intent passed the extra check. The new intent replaces getIntent(),
     * so readIntent picks up its url and title. If reading the new intent throws, the current page
     * stays.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.securityOk) {
            boolean securityFailed = false;

            try {
                intent.getStringExtra("SecurityCheck");
            } catch (Exception e) {
                securityFailed = true;
            }

            if (!securityFailed) {
                this.setIntent(intent);
                this.readIntent();
                this.loadPage();
                this.updateTitleViews();
            }
        }
    }

    /**
     * WebView.onPause is looked up and called by reflection. Any failure, including a null webView
     * after onDestroy, is swallowed.
     */
    public void onPause() {
        super.onPause();

        try {
            Class webViewClass = Class.forName("android.webkit.WebView");
            Method m = webViewClass.getMethod("onPause", new Class[0]);
            m.invoke(this.webView, new Object[0]);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Calls WebView.onResume by reflection, with errors ignored as in onPause.
     */
    public void onResume() {
        super.onResume();

        try {
            Class webViewClass = Class.forName("android.webkit.WebView");
            Method m = webViewClass.getMethod("onResume", new Class[0]);
            m.invoke(this.webView, new Object[0]);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Returns false when the URL cannot be parsed or is an mms, file, ftp, http or https view
     * link, and true for rtsp and market links. For anything else it returns whether
     * startActivityIfNeeded launched an activity. The checks run in the order shown, so the first
     * match wins.
     */
    public boolean shouldOverrideUrl(String url) {
        Intent intent = null;

        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }

        // A browsable intent with no component or selector leaves the target to normal resolution
        // against the URL.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= 15) {
            intent.setSelector(null);
        }
        if (intent.getDataString() != null && intent.getDataString().startsWith("mms://")) {
            return false;
        } else if (intent.getDataString() != null && intent.getDataString().startsWith("rtsp://")) {
            return true;
        } else if ("android.intent.action.VIEW".equals(intent.getAction()) && (url.startsWith("file://") || url.startsWith("ftp://"))) {
            return false;
        } else if ("android.intent.action.VIEW".equals(intent.getAction()) && (url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        } else {
            // Store links always return true, but they are opened only when the Play Store package
            // is installed. The launch goes to its main activity with the URL as data, from the
            // application context with a new-task flag.
            if (url.startsWith("market://")) {
                Context appContext = this.getApplicationContext();
                boolean hasPlayStore = false;
                if (appContext != null) {
                    PackageInfo playStoreInfo = null;
                    try {
                        playStoreInfo = appContext.getPackageManager().getPackageInfo("com.android.vending", 0);
                    } catch (Exception e) {
                    }

                    hasPlayStore = playStoreInfo == null ? false : true;
                }

                if (hasPlayStore) {
                    Context launchContext = this.getApplicationContext();
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
                    marketIntent.setData(Uri.parse(url));
                    PicksHelper.startIntentSafely(launchContext, marketIntent);
                }

                return true;
            } else {
                // A missing handler or a failed permission check both end as false.
                boolean started = false;
                try {
                    started = this.startActivityIfNeeded(intent, -1);
                } catch (ActivityNotFoundException e) {
                } catch (SecurityException e) {
                }

                return started;
            }
        }
    }

    /**
     * Missing extras leave url or title null; loadPage and updateTitleViews skip null values.
     */
    public final void readIntent() {
        String url = this.getIntent().getStringExtra("app_web_url");
        String title = this.getIntent().getStringExtra("app_web_title");
        this.url = url;
        this.title = title;
    }

    public boolean isAppScheme(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("weixin://") || url.startsWith("market://"));
    }

    /**
     * Only values above the highest raw value so far are handled, so repeats and drops are
     * ignored. Up to 33 the shown value is multiplied by 1.2 and capped at 40, so 30 becomes 36.
     * From 34 to 50 values pass through unchanged. Above 50 they are multiplied by 1.1 and capped
     * at 100, so 60 becomes 66 and 95 becomes 100.
     */
    public void updateProgress(int progress) {
        if (this.progressState.progress < progress) {
            this.progressState.progress = progress;
            if (progress < 0) {
                progress = -1;
            } else {
                // Speed up early progress (capped at 40%), leave the middle range as is, speed up the rest.
                if (progress < 100) {
                    // 40 divided by 1.2 truncates to 33.
                    int slowLimit = (int) ((double) 100 * 0.4D / 1.2000000476837158D);
                    int fastLimit = (int) ((double) 100 * 0.5D);
                    if (progress <= slowLimit) {
                        progress = (int) ((float) progress * 1.2F);
                        if (progress > (int) ((double) 100 * 0.4D)) {
                            progress = (int) ((double) 100 * 0.4D);
                        }
                    } else if (progress > fastLimit) {
                        progress = (int) ((float) progress * 1.1F);
                    }
                }

                if (progress > 100) {
                    progress = 100;
                }

                // Keeps the bar from moving backwards. After raw 33 showed 39, a raw 34 passes
                // through the scaling as 34 and is lifted back to 39 here.
                if (this.progressState.maxProgress > progress) {
                    progress = this.progressState.maxProgress;
                } else {
                    this.progressState.maxProgress = progress;
                }
            }

            if (progress >= 0) {
                // Past 50 the page is made visible and the spinner is stopped.
                if (progress > 50 && progress <= 100) {
                    webView.setVisibility(View.VISIBLE);
                    hideLoading();
                }
                this.progressBar.setProgress(progress);
                // Reaching 100 marks loading finished and hides the bar. Raw progress is pinned to
                // 100, so no later call passes the first check.
                if (progress >= 100) {
                    this.progressState.finished = true;
                    this.progressState.progress = 100;
                    this.progressState.maxProgress = 100;
                    this.progressBar.setVisibility(View.GONE);
                } else if (!this.progressState.finished) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from
     * that view.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        if (imm != null && currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

    }

    /**
     * progress holds the highest raw value received, maxProgress the highest value displayed, and
     * finished is set once 100 is reached.
     */
    public static class ProgressState {
        public boolean finished = false;
        public int progress = 0;
        public int maxProgress = 0;

        public ProgressState() {
        }
    }
}
