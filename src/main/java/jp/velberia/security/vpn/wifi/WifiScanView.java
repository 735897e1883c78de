/*
 * Shows a scan circle with a wave animation, a loading arc and two text lines whose wording and
 * look follow a scan status and a numeric network status. The constructors inflate the layout and
 * size the circle once; callers then drive the view through setScanStatus and setNetworkStatus.
 * setScanStatus stores the new status, turns the wave and the loading view's clickability on or
 * off, then calls updateStatus and starts or stops the loading arc. updateStatus reads
 * networkStatus in the DEFAULT case, so setNetworkStatus should run before the status that depends
 * on it.
 */
package jp.velberia.security.vpn.wifi;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.blinkt.openvpn.R;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.ui.view.BubbleSpreadView;
import jp.velberia.security.vpn.ui.view.VPNLoadingView;
import jp.velberia.security.vpn.ui.view.WaveCircleView;

import unnamed.AppLogger;
import unnamed.DisplayUtils;
import unnamed.MiscUtils;
import unnamed.RemoteConfigManager;
import unnamed.ViewUtils;
import unnamed.WifiScanModels.ScanListener;
import unnamed.WifiScanModels.ScanStatus;

public class WifiScanView extends RelativeLayout implements ScanListener {

    public VPNLoadingView loadingView;

    public WaveCircleView waveCircleView;

    public TextView statusText;

    public View scanCircle;
    public TextView networkStatusText;

    /**
     * Tracks whether the loading arc is running so start and stop requests are not repeated on
     * loadingView; only startLoadingAnimation and stopLoadingAnimation change it.
     */
    public boolean animating = false;


    public WifiScanView(Context context) {
        super(context);
        initView();
    }

    public WifiScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WifiScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The inflated layout must contain scan_circle_button, because its layout params are read
     * below without a null check; the wave and loading views are used right after lookup as well.
     */
    public final void initView() {
        inflate(getContext(), R.layout.view_wifi_scan, this);

        loadingView = findViewById(R.id.scan_loading_view);
        waveCircleView = (WaveCircleView) findViewById(R.id.wave_circle_view);
        statusText = findViewById(R.id.scan_status_text);
        scanCircle = findViewById(R.id.scan_circle_button);
        networkStatusText = findViewById(R.id.scan_operation_text);

        // The wave is brought above its siblings and started, while the loading arc starts
        // stopped, matching animating being false.
        waveCircleView.bringToFront();
        waveCircleView.start();
        loadingView.stop();
        
        boolean isSmallScreen;
        // A failure in the screen check is logged and treated as a normal-size screen, so setup
        // continues.
        try {
            isSmallScreen = MiscUtils.isSmallScreen();
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            AppLogger.logException();
            isSmallScreen = false;
        }

        // Both sizes stay zero on normal screens, which skips the resizing block below.
        float width = 0;
        float outWidth = 0;
        if (isSmallScreen) {
            //Adjust width
            width = BubbleSpreadView.innerRadius * 2;
            outWidth = BubbleSpreadView.normalRadius * 2;
            statusText.setTextSize(10);
            networkStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

        // Runs only on small screens with both radii positive: the button takes the inner
        // diameter, the outer image the outer diameter, and the wave is restarted after its start
        // radius is set to half the inner diameter converted from dp.
        if (outWidth > 0 && width > 0) {

            View scanCircleButton = scanCircle;
            if (scanCircleButton != null) {
                ViewUtils.setViewSize(scanCircleButton, width, width);
            }
            View wesQuadImageView = findViewById(R.id.wcs_quad_image_view);
            if (wesQuadImageView != null) {
                ViewUtils.setViewSize(wesQuadImageView, outWidth, outWidth);
            }
            waveCircleView.setStartBubbleRadius(ViewUtils.dpToPixels(
                    getContext(), width / 2));
            waveCircleView.stop();
            waveCircleView.start();
        }

        // Whatever the small-screen block did, the circle's layout params end with buttonBgSize
        // for both width and height.
        ViewGroup.LayoutParams layoutParams = scanCircle.getLayoutParams();

        // For a screen width of 1080, any enabled remote flag gives 1080 * 3 / 5 = 648; otherwise
        // the size is 1080 / 2 = 540.
        int buttonBgSize;
        if (RemoteConfigManager.isAnyFlagEnabled()){
            buttonBgSize = DisplayUtils.getScreenWidth() * 3 / 5;
        }else {
            buttonBgSize = DisplayUtils.getScreenWidth() / 2;
        }
        layoutParams.height = layoutParams.width = buttonBgSize;
        scanCircle.setLayoutParams(layoutParams);

        // On API 21 and later the whole layout is treated as one unit in activity transitions
        // rather than as separate children.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransitionGroup(true);
        }
    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    public void onStop() {

    }

    public void stopScanAnimation() {
        stopLoadingAnimation();
        waveCircleView.stop();
    }

    public void resetScanAnimation() {
        stopLoadingAnimation();
        waveCircleView.stop();
    }

    /**
     * Sets both text lines from mStatus; a status not matched here, such as SCANFINISHED or null,
     * hides statusText and leaves networkStatusText fully opaque and white.
     */
    public final void updateStatus() {

        ScanStatus scanStatus = mStatus;
        if (scanStatus == ScanStatus.SCANNING) {

            statusText.setVisibility(VISIBLE);
            statusText.setText(R.string.wifi_scan_status_scanning);
            networkStatusText.setAlpha(1f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));

        } else if (scanStatus == ScanStatus.DOWNLOADSPEEDTESTING) {
            // Only visibility and colour change here, so statusText keeps whatever text it showed
            // before.
            statusText.setVisibility(VISIBLE);
            networkStatusText.setAlpha(1f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),R.color.wifi_disable_icon));
        } else if (scanStatus == ScanStatus.SCANFAILED) {
            statusText.setVisibility(GONE);
            networkStatusText.setAlpha(0.2f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
        }
        else if (scanStatus == ScanStatus.DEFAULT) {
            statusText.setVisibility(VISIBLE);

            // A networkStatus of 1 shows the need-protect text, 2, 3 and 5 show the good text, and
            // any other value, including the initial 0, hides statusText.
            int i = networkStatus;
            if (i == 1) {
                statusText.setText(R.string.level_need_protect);
            } else if (i == 3) {
                statusText.setText(R.string.level_good);
            } else if (i == 2) {
                statusText.setText(R.string.level_good);
            } else if (i == 5) {
                statusText.setText(R.string.level_good);
            } else {
                statusText.setVisibility(View.GONE);
            }

            networkStatusText.setAlpha(1f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
        }
        else if (scanStatus == ScanStatus.DISABLE) {
            statusText.setVisibility(VISIBLE);
            statusText.setText(R.string.level_need_protect);

            networkStatusText.setAlpha(0.2f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));

        } else if (scanStatus == ScanStatus.CONNECTING) {

            statusText.setVisibility(VISIBLE);
            statusText.setText(R.string.wifi_scan_status_connect);

            networkStatusText.setAlpha(1f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));

        } else {

            statusText.setVisibility(GONE);
            networkStatusText.setAlpha(1f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
        }
    }

    public WaveCircleView getHeartBeatView() {
        return waveCircleView;
    }

    /**
     * Returns the scan circle rather than the top of the view hierarchy, so any caller of
     * getRootView on this view gets that child.
     */
    @Override
    public View getRootView() {
        return scanCircle;
    }

    /**
     * The animating guard makes repeated calls do nothing while the arc runs, so it is configured
     * and started once per run and can start again only after stopLoadingAnimation clears the
     * flag.
     */
    public void startLoadingAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        loadingView.setReverse(true).setArcColor(ContextCompat.getColor( FreeVPNApplication.instance, 
                R.color.wifi_disable_icon)).setTrackColor(getContext()
                .getResources().getColor(R.color.wifi_loading_track_color)).setTrackAlpha(77).start();
    }

    public void stopLoadingAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        loadingView.stop();
    }

    /**
     * The listener goes on the loading view, which setScanStatus makes unclickable for DISABLE;
     * setOnClickListener itself makes a view clickable, so calling this after DISABLE makes it
     * clickable again.
     */
    public void setButtonClickListener(OnClickListener l) {
        loadingView.setOnClickListener(l);
    }

    public int networkStatus;

    /**
     * Status 1 and any value other than 2, 3 or 5 show the reveal text; 2, 3 and 5 show the good
     * text.
     */
    public void setNetworkStatus(int onWifiNetworkStatus) {
        this.networkStatus = onWifiNetworkStatus;
        int i = this.networkStatus;
        if (i == 1) {
            networkStatusText.setText(R.string.wifi_scan_result_data_reveal);
        } else if (i == 3) {
            networkStatusText.setText(R.string.wifi_scan_result_data_good);
        } else if (i == 2) {
            networkStatusText.setText(R.string.wifi_scan_result_data_good);
        } else if (i == 5) {
            networkStatusText.setText(R.string.wifi_scan_result_data_good);
        } else {
            networkStatusText.setText(R.string.wifi_scan_result_data_reveal);
        }
    }

    /**
     * Null until the first setScanStatus; updateStatus treats null like an unlisted status.
     */
    public ScanStatus mStatus;

    public void setScanStatus(ScanStatus status) {

        // The previous status is used only by the CONNECTING case below.
        ScanStatus lastStatus = mStatus;

        mStatus = status;
        ScanStatus scanStatus = mStatus;


        // DISABLE stops the wave, makes the loading view unclickable and dims the network text to
        // 0.2 alpha; every other status re-enables both and restores full alpha.
        if (scanStatus == ScanStatus.DISABLE) {
            loadingView.setClickable(false);
            waveCircleView.stop();
            networkStatusText.setAlpha(0.2f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
        } else {
            loadingView.setClickable(true);
            waveCircleView.start();
            networkStatusText.setAlpha(1f);
            networkStatusText.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
        }

        scanStatus = mStatus;

        if (scanStatus == ScanStatus.SCANNING) {

            updateStatus();
            startLoadingAnimation();

        } else if (scanStatus == ScanStatus.CONNECTING) {

            // Moving from SCANFINISHED to CONNECTING leaves the text and arc as they were; from
            // any other status, including a first call when lastStatus is null, it shows the
            // connect text and starts the arc.
            if (lastStatus != ScanStatus.SCANFINISHED) {

                updateStatus();
                startLoadingAnimation();
            }

        } else if (scanStatus == ScanStatus.SCANFINISHED) {

        } else if (scanStatus == ScanStatus.DOWNLOADSPEEDTESTING) {

            updateStatus();
            stopLoadingAnimation();

        } else if (scanStatus == ScanStatus.SCANFAILED) {

            updateStatus();
            stopLoadingAnimation();

        } else if (scanStatus == ScanStatus.DEFAULT) {
            updateStatus();
            stopLoadingAnimation();
        }else{

            // Any other status, DISABLE included, refreshes the text and stops the arc.
            updateStatus();
            stopLoadingAnimation();
        }

    }
}
