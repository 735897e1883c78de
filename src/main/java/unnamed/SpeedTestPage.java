/*
 * Drives a network speed-test screen. start2 resets the dial and result text, opens a new session
 * UUID, builds the download and upload dial animators, and launches ping and connectivity checks
 * on their own threads. When the connectivity thread finishes, onConnectivityResult either reports
 * failure or reveals the dial with a delayed fade. runSpeedTest, when called, runs
 * SpeedTestManager on another thread with a TestProgressListener that animates the dial and
 * publishes average and peak speeds. Background results are compared with testSessionId before
 * reaching the callback, and because stopTests clears that id, results from an ended run are not
 * forwarded.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.speedtest.view.SpeedTestProgressView;
import jp.velberia.security.vpn.ui.IconFontTextView;

/**
 * 测速的页面
 */
public class SpeedTestPage {

    /**
     * Bytes in a megabyte (1048576); byte rates become megabits as bytes * 8 / ONE_MB, so 131072
     * bytes/s gives 1.00.
     */
    public static final float ONE_MB = 1024
            * 1024;

    /**
     * Bits per byte, used for the reverse step from a megabit limit back to a byte rate.
     */
    public static final float EIGHT = 8;
    /**
     * Both animator fields are assigned only in initTasks and are cast to
     * SpeedTestProgressAnimator wherever they are used, so start2 must run before stopTests or any
     * listener event.
     */
    public Constants downloadTask;
    public Constants uploadTask;
    /**
     * May be null; each use in this class checks it first, start2 keeps the old value when given
     * null, and stopTests clears it.
     */
    public SpeedTestCallback callback;
    /**
     * Replaced on each startBackgroundTests; cancel only sets a flag that the running thread
     * checks before reporting.
     */
    public ConnectivityTask connectivityTask;
    public PingTask pingTask;


    //测试状态
    public volatile int state;
    public int pendingCount;
    //开启测速时的网络状态
    public int networkType;

    public AlphaAnimation blinkAnimation;
    /**
     * A WeakHandler bound to the constructing thread's looper; connectivity results are posted to
     * it so the dial changes run on that thread.
     */
    public Handler handler;
    /**
     * Uses the looper of the thread that constructed the page, so the page has to be built on a
     * looper thread such as the main thread; all text changes are posted here.
     */
    public Handler uiHandler;
    //UI
    public View rootView;
    public TextView speedText;
    public TextView speedUnitText;
    public TextView downloadSpeedText;
    public TextView downloadUnitText;
    public TextView uploadSpeedText;
    public TextView uploadUnitText;
    public RelativeLayout contentLayout; //主要区域
    public SpeedTestProgressView progressView;

    public View ringView1;
    public View ringView2;
    public View ringView3;
    public IconFontTextView needleIcon;

    /**
     * Side length of the square dial, set in the constructor to half of (screen height minus
     * status bar height).
     */
    public int layoutWidth;

    /**
     * Replaced with a random UUID by start2 and set to null by stopTests; tasks keep a copy and
     * compare it through isCurrentSession before reporting.
     */
    public volatile UUID testSessionId;
    public long lastUpdateTime;
    /**
     * Average bytes per second, kept as the running maximum of reported averages and reset to 0 by
     * start2.
     */
    public int downloadSpeed;
    /**
     * Peak bytes per second, also reset by start2.
     */
    public int maxDownloadSpeed;
    public int uploadSpeed;
    public int maxUploadSpeed;
    public SpeedFormatter formatter = new SpeedFormatter();
    /**
     * Cap in megabits; any value of 0 or below, including the default -1, means no cap.
     */
    public float downloadLimit;
    public float uploadLimit;
    public int contentHeight;
    /**
     * Set by WeakHandler when it receives message 1.
     */
    public boolean sessionReady;
    public int pendingFlags;

    static {
        new AccelerateDecelerateInterpolator();
    }

    /**
     * Wires the page to its already-inflated view: looks up the widgets, hides the speed readout,
     * sizes the dial from the screen, and prepares the handlers.
     */
    public SpeedTestPage(View view, int type) {
        new androidx.collection.SimpleArrayMap<CheckType, Integer>() {
            @SuppressWarnings("unchecked")
            @Override
            public Integer put(CheckType key, Integer value) {
                Integer preValue = null;
                try {
                    preValue = super.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return preValue;
            }
        };
        lastUpdateTime = 0;
        layoutWidth = 0;
        downloadSpeed = 0;
        maxDownloadSpeed = 0;
        uploadSpeed = 0;
        maxUploadSpeed = 0;
        // -1 disables the speed caps until start2 supplies real limits.
        downloadLimit = -1;
        uploadLimit = -1;
        handler = new WeakHandler(this);
        uiHandler = new Handler();

        this.rootView = view;
        this.networkType = type;
        // Uses the screen width as the content height.
        this.contentHeight = DisplayUtils2.getScreenWidth(FreeVPNApplication.instance);
        String contentHeightLog = "mSpeedAdLayoutContentHeight:" + contentHeight * 9 / 16;
        AppLogger.log();

        Context mContext = FreeVPNApplication.instance;
        // maxWidth receives the screen height and maxHeight the status bar height, read by
        // reflection from the platform's internal dimen resource.
        int maxWidth = DisplayUtils2.getScreenHeight(mContext);
        // If the reflective lookup throws, this stays -1, so the subtraction below adds one pixel
        // instead of removing the bar.
        int maxHeight = -1;
        try {
            @SuppressWarnings("rawtypes")
            Class localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            int resourceId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
            maxHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Halves the usable height with a shift; for example, 1920 minus 63 gives 1857, and 1857
        // >> 1 is 928.
        layoutWidth = (maxWidth - maxHeight) >> 1;

        speedText = view.findViewById(R.id.download_speed);
        speedUnitText = view.findViewById(R.id.download_speed_unit);
        // The large readout stays hidden until onConnectivityResult reveals it.
        speedText.setVisibility(View.INVISIBLE);
        speedUnitText.setVisibility(View.INVISIBLE);
        speedText.setText("0.00");

        TextView downButton = view.findViewById(R.id.speed_test_downlaod_btn);
        TextView upButton = view.findViewById(R.id.speed_test_upload_btn);

        downloadSpeedText = view.findViewById(R.id.downlaod_speed_txt);
        downloadUnitText = view.findViewById(R.id.downlaod_speed_unit_txt);
        uploadSpeedText = view.findViewById(R.id.upload_speed_txt);
        uploadUnitText = view.findViewById(R.id.upload_speed_unit_txt);
        ImageView speedDayIcon = view.findViewById(R.id.ring_day);
        contentLayout = view.findViewById(R.id.speed_layout);

        progressView = view.findViewById(R.id.speed_test_progressview_id);
        progressView.waitForMeasure();

        ringView1 = view.findViewById(R.id.speed_test_ring_id_1);
        ringView2 = view.findViewById(R.id.speed_test_ring_id_2);
        ringView3 = view.findViewById(R.id.speed_test_ring_id_3);
        needleIcon = view.findViewById(R.id.speed_test_icon_id);

        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        // Alpha pulse from 1.0 to 0.3 over 350 ms that reverses and repeats without end once
        // started.
        blinkAnimation = new AlphaAnimation(1.0f, 0.3f);
        blinkAnimation.setDuration(350);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);

        AlphaAnimation mSpeedAdSwitchAnimationOut = new AlphaAnimation(1.0f, 0.0f);
        mSpeedAdSwitchAnimationOut.setDuration(1000);

        AlphaAnimation mSpeedAdSwitchAnimationIn = new AlphaAnimation(0.0f, 1.0f);
        mSpeedAdSwitchAnimationIn.setDuration(1000);
        Interpolator interpolator = new DecelerateInterpolator();
        mSpeedAdSwitchAnimationIn.setInterpolator(interpolator);

        getTestDuration();
    }

    /**
     * Static bridge to isCurrentSession, used by the inner classes when they build log text.
     */
    public static boolean isSameSession(SpeedTestPage page, UUID sessionId) {
        return page.isCurrentSession(sessionId);
    }

    /**
     * Holds the page only through a WeakReference, so a queued message does not keep the page
     * reachable.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<SpeedTestPage> waitingFragment;

        public WeakHandler(SpeedTestPage fragment) {
            waitingFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled here; every other message falls through to the default
            // Handler behaviour.
            final int msgCmd = msg.what;
            switch (msgCmd) {
                case 1: {
                    // The page may already have been collected, in which case the message is
                    // dropped.
                    SpeedTestPage page = waitingFragment.get();
                    if (page != null) {
                        AppLogger.log();
                        page.sessionReady = true;
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Rebuilds both dial animators for a new run, giving each direction half of the configured
     * duration, and attaches listeners that mirror each sample onto the readout, the callback, the
     * dial and the needle.
     */
    public final void initTasks() {
        int duration = getTestDuration();
        // With the default 10000, each direction gets 5000.
        int half = duration / 2;
        downloadTask = new SpeedTestProgressAnimator(progressView, half, "download");
        SpeedTaskCallback downloadAnimationListener = new SpeedTaskCallback() {

            @Override
            public void onSpeedChanged(float angle, float percent, final float speed) {
                // The first sample value is written with two decimals; 3.5 becomes "3.50".
                speedText.setText(formatter.format(angle));
                SpeedTestCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onSpeedUpdate(angle);
                }
                // The dial is updated first, then the needle is turned through
                // progressView.valueToAngle of the same percent, so the two stay in step.
                progressView.updatePercent(speed, percent);
                float iconAngle = progressView.valueToAngle(percent);
                needleIcon.setIconDegrees(iconAngle);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinished() {
                // When the download animation ends, any text animation is cleared and the readout
                // returns to the measuring colour, because a false flag selects
                // speed_measure_text_color.
                speedText.clearAnimation();
                updateTextColor(false);
                refreshTextColor(false);
            }
        };
        ((SpeedTestProgressAnimator) downloadTask).listener = downloadAnimationListener;


        // Same duration and wiring as the download animator; only its start and finish hooks
        // differ.
        uploadTask = new SpeedTestProgressAnimator(progressView, half, "upload");
        SpeedTaskCallback uploadAnimationListener = new SpeedTaskCallback() {

            @Override
            public void onSpeedChanged(float angle, float percent, float speed) {
                speedText.setText(formatter.format(angle));
                SpeedTestCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onSpeedUpdate(angle);
                }
                progressView.updatePercent(speed, percent);
                float iconAngle = progressView.valueToAngle(percent);
                needleIcon.setIconDegrees(iconAngle);
            }

            @Override
            public void onStart() {
                // Upload start sets the measuring colour again after onDownloadFinished switched
                // the text to white.
                applyTextColor2(SpeedTestPage.this, false);
            }

            @Override
            public void onFinished() {
                applyTextColor(SpeedTestPage.this, false);
                refreshTextColor(false);
            }
        };
        ((SpeedTestProgressAnimator) uploadTask).listener = uploadAnimationListener;
    }

    /**
     * Folds the manager's latest download figures into the page. The average only ever rises
     * within a run, and the peak is read from downloadMonitor only when that monitor exists and
     * downloadTester reports valid; otherwise 0 is used, which leaves the stored peak unchanged.
     */
    public final void updateDownloadStats() {
        SpeedTestManager manager;
        int rs;
        int byteSpeed;
        manager = SpeedTestManager.getInstance();
        byteSpeed = manager.getAverageDownloadSpeed();
        downloadSpeed = Math.max(downloadSpeed, byteSpeed);
        rs = 0;
        if (manager.downloadMonitor != null && manager.downloadTester.isValid()) {
            rs = manager.downloadMonitor.getMaxSpeed();
        }

        maxDownloadSpeed = Math.max(maxDownloadSpeed, rs);
        // With a positive limit, both values are pinned close to the limit.
        if (downloadLimit > 0) {
            AppLogger.log();
            // The long product is divided by a float, so 262144 bytes/s gives 2.0 megabits.
            float speedTest = downloadSpeed * 8L / ONE_MB;
            // nextFloat is in [0, 1), so range is in [-1, 1) and the delta is in [-0.333, 0.333).
            float range = (2f * (new Random().nextFloat())) - 1f;
            float testDelta = range / 3;
            float speed = downloadLimit + testDelta;
            // Converts the jittered megabit value to bytes/s; a limit of 10 with a delta of 0.2
            // gives 10.2 * 1048576 / 8, which is 1336934.
            int real = (int) (((speed * ONE_MB) / EIGHT));
            // The average is replaced only when the measured rate exceeds the jittered limit,
            // while the peak below is always set to it.
            downloadSpeed = (int) (speedTest > speed ? real : downloadSpeed);
            maxDownloadSpeed = (int) real;
        }
    }

    /**
     * Upload counterpart of updateDownloadStats, using the upload monitor, tester and limit with
     * the same capping rule.
     */
    public final void updateUploadStats() {
        SpeedTestManager manager = SpeedTestManager.getInstance();
        int byteSpeed = manager.getAverageUploadSpeed();
        uploadSpeed = Math.max(uploadSpeed, byteSpeed);
        int rs = 0;
        if (manager.uploadMonitor != null && manager.uploadTester.isValid()) {
            rs = manager.uploadMonitor.getMaxSpeed();
        }

        maxUploadSpeed = Math.max(maxUploadSpeed, rs);
        // Same trace as the download branch: a limit of 5 with a delta of -0.1 gives 4.9 * 131072,
        // which is 642252 bytes/s.
        if (uploadLimit > 0) {
            AppLogger.log();
            float speedTest = uploadSpeed * 8L / ONE_MB;
            float range = (2f * (new Random().nextFloat())) - 1f;
            float testDelta = range / 3f;
            float speed = uploadLimit + testDelta;
            int real = (int) (((speed * ONE_MB) / EIGHT));
            uploadSpeed = (int) (speedTest > speed ? real : uploadSpeed);
            maxUploadSpeed = (int) real;
        }
        String avgLog = "Avg upload speed :" + uploadSpeed;
        AppLogger.log();
        String maxLog = "Max upload speed :" + maxUploadSpeed;
    }


    /**
     * Static form of postState for inner classes. Only states 2 and 3 change the screen, because
     * SpeedTextUpdater ignores other values.
     */
    public static void postStateOf(SpeedTestPage page, int state) {
        page.uiHandler.post(new SpeedTextUpdater(page, state));
    }

    public final void postState(final int state) {
        this.uiHandler.post(new SpeedTextUpdater(this, state));
    }


    /**
     * Notifies the callback that a run is starting, stops any earlier ping and connectivity tasks,
     * and, when a session exists, starts a new one of each on its own thread.
     */
    public final void startBackgroundTests() {
        if (this.callback != null) {
            this.callback.onPrepare();

            this.callback.onReset();

            this.callback.onInit();
        }

        // Cancelling only sets a flag, so the old thread keeps running but skips its report.
        if (connectivityTask != null) {
            connectivityTask.cancel();
        }
        if (pingTask != null) {
            pingTask.cancel();
        }
        // With no session, only the callback notifications above happen and no checks are started.
        if (testSessionId != null) {
            pingTask = new PingTask();
            // Each task gets its own copy of the current id, so a later start2 or stopTests makes
            // its session check fail.
            pingTask.sessionId = UUID.fromString(testSessionId.toString());
            pingTask.callback = this.callback;
            // 发送ping值请求
            Thread netThread = new Thread(pingTask, "VPNSpeedTestPage:VPNPingTestThread");
            netThread.start();

            connectivityTask = new ConnectivityTask();
            connectivityTask.sessionId = UUID.fromString(testSessionId.toString());
            connectivityTask.owner = this;
            connectivityTask.callback = this.callback;
            // 连通性测试
            Thread connThread = new Thread(connectivityTask, "VPNSpeedTestPage:VPNConnectivityTestThread");
            connThread.start();
        }
    }


    /**
     * Formats speeds with "##0.00", which always gives two decimals and at least one integer
     * digit: 0 gives "0.00" and 1234.5 gives "1234.50". Calls must not overlap because they share
     * one buffer.
     */
    public static class SpeedFormatter {
        public DecimalFormat decimalFormat;
        public StringBuffer buffer;
        public FieldPosition fieldPosition;

        public SpeedFormatter() {
            buffer = new StringBuffer();
            fieldPosition = new FieldPosition(0);
            decimalFormat = new DecimalFormat("##0.00");
        }

        public String format(final float x) {
            String string;
            // The buffer and field position are reset so each result starts empty instead of being
            // appended to the previous one.
            buffer.setLength(0);
            fieldPosition.setBeginIndex(0);
            fieldPosition.setEndIndex(0);
            decimalFormat.format(x, buffer, fieldPosition);
            string = buffer.toString();
            return string;
        }
    }

    /**
     * Receives SpeedTestManager events for one run and forwards them only while sessionId still
     * matches the page's session.
     */
    public class TestProgressListener implements SpeedTestManager.SpeedListener {
        public final String tag = TestProgressListener.class.getSimpleName();
        /**
         * Set by runSpeedTest before the listener is passed to the manager.
         */
        public UUID sessionId;

        public TestProgressListener() {
        }

        @Override
        public void onDownloadStarted() {
            String startedLog = "onDownloadStarted isSameTestSession " + isSameSession(SpeedTestPage.this, sessionId);
            AppLogger.log();
            ((SpeedTestProgressAnimator) downloadTask).start(downloadLimit);

            // Only the callback is gated by the session check; the animator start just above runs
            // in every case.
            if (isCurrentSession(sessionId)) {
                if (callback != null) {
                    callback.onDownloadStarted();
                }
            }
        }

        @Override
        public void onDownloadFinished() {
            // The readout turns white before the session check, so this happens for stale runs as
            // well.
            applyTextColor(SpeedTestPage.this, true);
            AppLogger.log();

            if (isCurrentSession(sessionId)) {
                if (callback != null) {
                    callback.onDownloadFinished();
                }
                // Stats are recomputed before state 2 is posted, so the SpeedTextUpdater that runs
                // later on uiHandler reads the new downloadSpeed.
                updateDownloadStats();
                postStateOf(SpeedTestPage.this, 2);
                if (callback != null) {
                    callback.onDownloadResult(downloadSpeed, maxDownloadSpeed);
                }
            }
        }

        @Override
        public void onUploadStarted() {
            String startedLog = "onUploadStarted isSameTestSession " + isSameSession(SpeedTestPage.this, sessionId);
            AppLogger.log();
            ((SpeedTestProgressAnimator) uploadTask).start(uploadLimit);

            if (isCurrentSession(sessionId)) {
                if (callback != null) {
                    callback.onUploadStarted();
                }
            }
        }

        @Override
        public void onAllStopped(boolean isDownloadSuccess, boolean isUploadSuccess) {
            String downloadLog = "onAllStopped isDownloadSuccess " + isDownloadSuccess;
            AppLogger.log();
            String uploadLog = "onAllStopped isUploadSuccess " + isUploadSuccess;
            String sessionLog = "onAllStopped isSameTestSession " + isSameSession(SpeedTestPage.this, sessionId);

            // The white text colour is applied before the session check.
            updateTextColor2(true);
            boolean isSuccess = isDownloadSuccess && isUploadSuccess;
            if (isCurrentSession(sessionId)) {
                updateUploadStats();
                postStateOf(SpeedTestPage.this, 3);
                if (callback != null) {
                    // A failed download reports zeros through onDownloadResult and sends no upload
                    // result at all.
                    if (!isDownloadSuccess) {
                        callback.onDownloadResult(0.0f, 0.0f);
                    } else {
                        // A successful download with a failed upload reports 0 for both upload
                        // values.
                        float isUpload2 = isUploadSuccess ? uploadSpeed : 0;
                        float maxUpSpeed = isUploadSuccess ? maxUploadSpeed : 0;
                        callback.onUploadResult(isUpload2, maxUpSpeed);
                    }

                    // For example, download ok and upload failed gives onUploadResult(0, 0), then
                    // onTestFinished(false, 3, 3); both ok gives onTestFinished(true, 3, 2).
                    final int value = isSuccess ? 2 : 3;
                    callback.onTestFinished(isSuccess, 3, value);
                }
            }
        }
    }

    /**
     * Synchronized on the page, as are start2 and stopTests, so the check never sees a partly
     * replaced session; either id being null gives false.
     */
    public final synchronized boolean isCurrentSession(UUID sessionId) {
        if (testSessionId == null) {
            return false;
        }
        if (sessionId == null) {
            return false;
        }
        // Compares string forms, and equal UUIDs always have equal strings, so the copies made
        // through fromString still match.
        String current = testSessionId.toString();
        String source = sessionId.toString();
        if (current.equals(source)) {
            return true;
        }
        return false;
    }

    /**
     * Ends the current run under the page lock: it stops both animators, resets the dial, reports
     * finish with state 5, resets the manager on a background thread, and finally drops the
     * callback and session so later results are ignored.
     */
    public void stopTests() {
        synchronized (this) {
            AppLogger.log();
            ((SpeedTestProgressAnimator) downloadTask).stop(true);
            ((SpeedTestProgressAnimator) uploadTask).stop(true);
            // Stopping the scan before resetting the percent keeps the dial from continuing after
            // the reset.
            progressView.setCancelScan(true);
            progressView.resetPercent();

            if (lastUpdateTime > 0) {
                if (connectivityTask != null) {
                    connectivityTask.cancel();
                }
                if (pingTask != null) {
                    pingTask.cancel();
                }
            }
            // lastUpdateTime gates the task cancellation above and is cleared for the next run.
            lastUpdateTime = 0;
            if (callback != null) {
                // The callback is told about the stop before it is set to null below, with the
                // current state as the second argument.
                callback.onTestFinished(true, state, 5);
            }

            // The manager reset runs off this thread, and any exception it throws is swallowed.
            CommonHandlerThread.getDefaultThread().post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.log();
                    try {
                        SpeedTestManager manager = SpeedTestManager.getInstance();
                        manager.reset();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            });

            // Clearing the session makes every pending isCurrentSession check fail.
            callback = null;
            testSessionId = null;
        }
    }

    /**
     * Starts a new run under the page lock. It stores the network type, limits and callback,
     * creates a fresh session id, clears the result row and counters, hides the dial until
     * connectivity succeeds, then builds the animators and starts the background checks.
     */
    public synchronized void start2(final int networkType, final SpeedTestCallback callback,
                                    final float downloadLimit, final float uploadLimit) {
        this.networkType = networkType;
        // A null argument keeps the existing callback, so a restart can reuse it.
        if (callback != null) {
            this.callback = callback;
        }

        this.downloadLimit = downloadLimit;
        this.uploadLimit = uploadLimit;
        // The new id immediately invalidates tasks and listeners that belong to any earlier run.
        testSessionId = UUID.randomUUID();
        String downloadLimitLog = "MaxDownloadLimit speed :" + this.downloadLimit;
        AppLogger.log();
        String uploadLimitLog = "MaxUploadLimit speed :" + this.uploadLimit;

        downloadSpeedText.setText("--");
        uploadSpeedText.setText("--");
        downloadUnitText.setVisibility(View.GONE);
        uploadUnitText.setVisibility(View.GONE);

        maxDownloadSpeed = 0;
        downloadSpeed = 0;
        maxUploadSpeed = 0;
        uploadSpeed = 0;
        // Dial and needle stay hidden until the connectivity success path shows them.
        progressView.setVisibility(View.INVISIBLE);
        needleIcon.setVisibility(View.INVISIBLE);
        // State 6 marks the run as started but not yet past the connectivity step.
        state = 6;
        if (progressView != null) {
            progressView.resetPercent();
            progressView.setCancelScan(false);
            needleIcon.setIconDegrees(
                    progressView.valueToAngle(0.0f));
        }
        // initTasks must come before startBackgroundTests, because the listeners and stopTests
        // depend on the animators it creates.
        initTasks();
        startBackgroundTests();
    }

    /**
     * Launches the speed measurement on a new thread; it does nothing if no session is open.
     */
    public final void runSpeedTest() {
        AppLogger.log();
        // Returns early so a test is never started after stopTests or before start2.
        if (testSessionId == null) {
            return;
        }
        final int duration = getTestDuration();
        final SpeedTestManager manager = SpeedTestManager.getInstance();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                manager.reset();
                TestProgressListener listener = new TestProgressListener();
                // The session is read again inside the thread, so a stop that happens between the
                // post and the run prevents the test from starting.
                UUID currentSessionId = testSessionId;
                if (currentSessionId != null) {
                    listener.sessionId = UUID.fromString(currentSessionId.toString());
                    // Download and upload each get half of the duration, matching the animator
                    // lengths set in initTasks.
                    manager.startTest(duration / 2, 1500,
                            duration / 2, listener);
                }
            }
        };

        // The test runs on its own named thread, so the caller is not blocked while it waits.
        Thread netThread = new Thread(runnable, "VPNSpeedTestPage:VPNSpeedTestThread");
        netThread.start();
    }

    /**
     * This, applyTextColor2, updateTextColor and refreshTextColor all route to updateTextColor2.
     */
    public static void applyTextColor(SpeedTestPage obj, boolean needReload) {
        obj.updateTextColor2(needReload);
    }

    public static void applyTextColor2(SpeedTestPage obj, boolean needReload) {
        obj.updateTextColor2(needReload);
    }

    public final void updateTextColor(boolean needReload) {
        updateTextColor2(needReload);
    }

    /**
     * Resolves the readout colour on the caller's thread and applies it through uiHandler, so
     * callers on other threads still change the view on uiHandler's thread.
     */
    public final void updateTextColor2(boolean needReload) {
        TextView textView = speedText;
        // Does nothing when the readout or its context is missing.
        if (textView == null || textView.getContext() == null)
            return;

        // true selects icon_white and false selects speed_measure_text_color.
        final int i = androidx.core.content.ContextCompat.getColor(speedText.getContext(), !needReload ? R.color.speed_measure_text_color : R.color.icon_white);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                speedText.setTextColor(i);
            }
        });
    }

    public final void refreshTextColor(boolean needReload) {
        updateTextColor2(needReload);
    }

    /**
     * Reads the test duration from remote config, with separate keys for Wi-Fi and other networks
     * and a default of 10000 for both.
     */
    public final int getTestDuration() {
        int duration;
        // Any type other than TYPE_WIFI, including mobile and unknown types, uses the mobile key.
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            duration = RemoteConfigManager.getIntPref("custom_wifi_speed_test_duration_wifi", 10000) * 1;
        } else {
            duration = RemoteConfigManager.getIntPref("custom_wifi_speed_test_duration_mobile", 10000);
        }
        return duration;
    }

    /**
     * Called from the ConnectivityTask thread; the handling is posted to handler so the view
     * changes run on that handler's thread.
     */
    public final void onConnectivityResult(StatusBits statusBits) {
        String resultLog = "processConnectivityTestResult " + statusBits;
        AppLogger.log();
        handler.post(() -> {
            // 连通性失败
            boolean error = statusBits != null && statusBits.hasFailed();
            if (error) {
                AppLogger.log();
                // Failure ends the run with onTestFinished(false, 10, 3) and leaves the dial
                // hidden.
                if (callback != null) {
                    callback.onTestFinished(false, 10, 3);
                }
            } else {
                AppLogger.log();
                if (callback != null) {
                    callback.onConnected();
                }
                // 连通成功
                handler.postDelayed(() -> {
                    AppLogger.log();
                    state = 3;
                    if (callback != null) {
                        callback.onSpeedTestStarted();
                    }
                    ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                    // Without existing params, a centred square of layoutWidth is created;
                    // otherwise only the width is replaced and the height is kept.
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutWidth);
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    } else {
                        layoutParams.width = layoutWidth;
                    }
                    progressView.setLayoutParams(layoutParams);

                    progressView.setVisibility(View.VISIBLE);
                    needleIcon.setVisibility(View.VISIBLE);
                    speedText.setVisibility(View.VISIBLE);
                    speedUnitText.setVisibility(View.VISIBLE);
                    updateTextColor(false);
                    refreshTextColor(false);
                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1.0f);
                    alphaAnimator.setDuration(1200);
                    // Inside the lambda, this refers to the enclosing SpeedTestPage, not the
                    // Runnable.
                    alphaAnimator.addUpdateListener(new AnimationUpdateListener(this));
                    alphaAnimator.addListener(new AnimationStateListener(this));

                    // Each view is made fully transparent before being set visible, so none of
                    // them appears at full opacity before the animator starts.
                    ringView3.setAlpha(0f);
                    ringView1.setAlpha(0f);
                    ringView2.setAlpha(0f);
                    progressView.setAlpha(0f);
                    needleIcon.setAlpha(0f);
                    if (ringView1 != null) {
                        ringView1.setVisibility(View.VISIBLE);
                    }
                    if (ringView2 != null) {
                        ringView2.setVisibility(View.VISIBLE);
                    }
                    if (ringView3 != null) {
                        ringView3.setVisibility(View.VISIBLE);
                    }
                    // The 1200 ms animator waits 2000 ms before starting.
                    alphaAnimator.setStartDelay(2000);
                    alphaAnimator.start();
                }, 1000);
            }
            // Posted on both paths, but SpeedTextUpdater has no case for state 1, so it changes
            // nothing on screen.
            postState(1);
        });
    }

    public enum CheckType {
        CONNECTIVITY,//连通性
        WITHOUT_LOGIN,//免登陆网络
        ENCRYPTION,//加密方式
        SSL,//ssl证书验证
        SIGNAL_STRENGTH, //信号强度
        PING_LATENCY, //ping延迟
        PACKET_LOSS, //丢包率
        WIFI_CONNECTION, //连接类型 wifi/移动网络？
        DEVICES,//连接设备数
        DNS, //DNS解析
        ARP, //ARP欺骗
        TOTAL,//总计
        SPEED_TEST, //测速
        ONLINE_VIDEO, //在线视频测试
    }


    /**
     * Turns raw animator samples into the three-value onSpeedChanged call used by the page
     * listeners, and records whether a positive speed has been seen.
     */
    public abstract static class SpeedTaskCallback implements SpeedTestController.ProgressListener {
        public boolean hadSpeed;
        public long startDelta = 0;

        public SpeedTaskCallback() {
            this.hadSpeed = false;
            this.startDelta = 0;
        }

        @Override
        public void onSample(Constants.Particle sample) {
            // Kind 2 shows scale and any other kind shows angle; for example, kind 2 with scale
            // 4.2 and angle 0.3 gives onSpeedChanged(4.2, 0.3, speed).
            float speed = sample.kind == 2 ? sample.scale : sample.angle;
            // Reflects only the latest sample, not whether any earlier sample was positive.
            hadSpeed = speed > 0;
            long delta = System.currentTimeMillis() - startDelta;
            int compare = delta < 3000 ? -1 : delta == 3000 ? 0 : 1;
            onSpeedChanged(sample.kind == 2 ? sample.scale : sample.angle, sample.angle,
                    sample.speed);
        }

        /**
         * Resets the sample state and start time, then calls onFinished rather than onStart.
         */
        @Override
        public void start3() {
            AppLogger.log();
            hadSpeed = false;
            startDelta = System.currentTimeMillis();
            onFinished();
        }

        public abstract void onStart();

        public abstract void onSpeedChanged(float angle, float kb, float speed);

        public abstract void onFinished();
    }

    /**
     * Measures latency once for a session and reports it as an int, or -1 when there is no usable
     * result.
     */
    public class PingTask implements Runnable {

        public UUID sessionId;
        /**
         * Volatile and also read and written through the synchronized accessors; set by
         * startBackgroundTests or stopTests.
         */
        public volatile boolean cancelled;
        public SpeedTestCallback callback;

        public PingTask() {
            cancelled = false;
        }

        public synchronized boolean isCancelled() {
            return cancelled;
        }

        public synchronized void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            String startLog = "ping task start isSameTestSession " + isSameSession(SpeedTestPage.this, sessionId);
            AppLogger.log();
            // The session is checked before the probe starts, so a stale task exits without
            // probing.
            if (!isCurrentSession(sessionId)) {
                return;
            }
            // Stays -1 on timeout, on exception, or when the latency is 0.5 or less.
            float value = -1;
            try {
                final int timeout = 8000;
                PingLatencyProber pingProber = new PingLatencyProber();
                AtomicBoolean isRunning = new AtomicBoolean(false);
                List<Long> values = Collections.synchronizedList(new ArrayList<>());
                // blockingFirst blocks this worker thread until the first PingResult arrives;
                // after 8000 ms the timeout switches to PingTimeoutHandler's source.
                PingResult result = (PingResult) io.reactivex.Observable.create(new LatencySampleTask(pingProber, isRunning, values))
                        .timeout(timeout, TimeUnit.MILLISECONDS, new PingTimeoutHandler(pingProber, isRunning, values))
                        .blockingFirst();
                String resultLog = "pingResult = " + result;

                // A latency of 23.7 is reported as 23 after the int cast below.
                if (result != null && result.getLatency() > 0.5) {
                    value = (float) result.getLatency();
                }

            } catch (Exception e) {
                //Ignore the exception
            }

            // Checked again after the wait, because stopTests or a new start may have happened
            // while the probe ran.
            if (!isCurrentSession(sessionId)) {
                return;
            }
            if (callback != null && !isCancelled()) {
                callback.onPingResult((int) value);
            }
        }
    }

    /**
     * Runs the connectivity probe for one session and hands the result to onConnectivityResult,
     * taking at least one second in total.
     */
    public class ConnectivityTask implements Runnable {
        public volatile boolean cancelled;
        public UUID sessionId;
        public SpeedTestCallback callback;
        public SpeedTestPage owner;

        public ConnectivityTask() {
            cancelled = false;
        }

        public synchronized boolean isCancelled() {
            return cancelled;
        }

        public synchronized void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            long ts = 0;
            StatusBits connectivityTest = null;
            // The state changes before the session check, even for a stale task.
            owner.state = 10;
            if (isCurrentSession(sessionId)) {
                try {
                    // An InterruptedException leaves the result null, and onConnectivityResult
                    // treats null as not failed.
                    connectivityTest = ConnectivityProbe.runWithRetries(FreeVPNApplication.instance,
                            10, 10 * 1000, 1, false);
                } catch (InterruptedException e) {
                    String errorLog = "Exception when test connectivity, e = " + e;
                    AppLogger.log();
                }
            }
            if (connectivityTest != null) {
                ts = connectivityTest.getValue();
            }
            String timeLog = "Connectivity test time: " + ts;
            AppLogger.log();

            //时间不足1秒时，需要等待1秒
            long delay = 1000 - ts;
            // Pads short probes to one second: ts 300 sleeps 700, ts 1500 does not sleep, and a
            // null result (ts 0) sleeps 1000.
            if (delay > 0) {
                SystemClock.sleep(delay);
            }
            // Checked after the sleep, so a stop during the wait prevents the report.
            if (!isCurrentSession(sessionId)) {
                return;
            }

            // The report is skipped when the owner is missing or cancel was called.
            if (owner != null && !isCancelled()) {
                owner.onConnectivityResult(connectivityTest);
            }
        }
    }
}
