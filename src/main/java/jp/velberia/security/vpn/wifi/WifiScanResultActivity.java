/*
 * Shows the result of a Wi-Fi assessment passed in as a ScanResult extra: the network name, a
 * security section and a speed section, each filled only when its container is visible. onCreate
 * reads the extras into fields and picks which sections apply from dataType. It then sets texts
 * and colors from the result's flags, levels and measurements, with setResultText handling the
 * two-way good/bad rows. The screen closes on the close button, on any pause after it has been
 * resumed, or after the connect button, which also stores a flag and returns RESULT_OK. Unless
 * connect was tapped, finishing or destroying the screen sets StatsManager inactive.
 */
package jp.velberia.security.vpn.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.blinkt.openvpn.R;

import java.util.Locale;

import jp.velberia.security.vpn.ui.BaseAppCompatActivity;

import unnamed.DisplayUtils2;
import unnamed.NetworkUtils;
import unnamed.StatsManager;
import unnamed.StringUtils;
import unnamed.VpnPrefs;
import unnamed.ScanResult;
import unnamed.WifiSecurityEvent;

public class WifiScanResultActivity extends BaseAppCompatActivity {

    @BindView(2131296311)
    public View mActionBarCloseButton;
    @BindView(R.id.action_bar_title)
    public TextView mActionBarTitle;
    @BindView(2131296662)
    public View mConnectButton;
    @BindView(2131296663)
    public View mEnhanceSecurityLayout;
    @BindView(2131297026)
    public TextView mSecurityLevelResult;
    @BindView(2131297023)
    public LinearLayout mSecurityLevelContainer;
    @BindView(2131297025)
    public View mSecurityLevelDivider;
    @BindView(2131297062)
    public TextView mSpeedTestResult;
    @BindView(2131297058)
    public ViewGroup mSpeedTestContainer;
    @BindView(2131297059)
    public View mSpeedTestDivider;
    @BindView(2131297061)
    public ViewGroup mSpeedTestOKContainer;


    /**
     * ネットワーク状態
     */
    @BindView(2131297259)
    public TextView mVpnConnectionResult;
    @BindView(2131296886)
    public TextView mNetworkTypeResult;
    @BindView(2131296770)
    public TextView mIpAddressResult;
    @BindView(2131297276)
    public TextView mWifiSniffedResult;
    @BindView(2131296881)
    public ViewGroup mNetContainer;
    @BindView(2131296883)
    public View mNetSeparator;
    @BindView(2131296882)
    public TextView mNetConnResult;
    @BindView(2131296624)
    public TextView mDeviceSharingResult;

    /**
     * 速度情報
     */
    @BindView(2131296934)
    public TextView mPingSpeedResult;
    @BindView(2131296935)
    public TextView mPingSpeedTitle;
    @BindView(2131297060)
    public ViewGroup mSpeedTestFailedContainer;
    @BindView(2131297055)
    public TextView mSpeedTestFailedTextView;
    @BindView(2131296642)
    public TextView mDownloadSpeedResult;

    @BindView(2131296643)
    public TextView mDownloadSpeedTitle;
    @BindView(2131297207)
    public TextView mUploadSpeedResult;
    @BindView(2131297208)
    public TextView mUploadSpeedTitle;

    /**
     * resumed lets onPause finish only after the screen was resumed at least once; connectClicked
     * makes finish and onDestroy keep StatsManager active; the other fields are filled from intent
     * extras.
     */
    public boolean resumed = false;
    public boolean connectClicked = false;
    public boolean timedOut = false;
    public int dataType = 0;
    public int networkType = 0;
    public String wifiId = "";

    @Override
    public int[] getFitsSystemViewIds() {
        return new int[]{2131296982};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(2130772002, 2130772001);

        setContentView(2131492924);
        ButterKnife.bind(this);

        // result stays null when the intent or the extra is missing, and the null check below then
        // skips all view setup after finish.
        ScanResult result = null;

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            result = intent.getParcelableExtra("wifi_assess");
            if (result == null) {
                finish();
            } else {
                // Missing extras default to false, 0 and 0; wifi_id may stay null, which the title
                // code treats as empty.
                timedOut = intent.getBooleanExtra("wifi_is_timeout", false);
                dataType = intent.getIntExtra("wifi_data_type", 0);
                networkType = intent.getIntExtra("wifi_network_type", 0);
                wifiId = intent.getStringExtra("wifi_id");
            }
        }

        if (result == null) {
            finish();
        } else {
            DisplayUtils2.expandTouchArea(findViewById(2131296313), mActionBarCloseButton, -60, -65);

            // Network types 2, 3 and 5 get one fixed title; any other type shows the SSID.
            if (networkType == 2 || networkType == 3 || networkType == 5) {
                mActionBarTitle.setText(getString(2131821190));
            } else {
                String ssid;
                // The wifi_id extra is preferred; the device's current SSID is used only when that
                // extra is empty or absent.
                if (TextUtils.isEmpty(wifiId)) {
                    ssid = NetworkUtils.getCurrentSsid(this);
                } else {
                    ssid = wifiId;
                }
                if (TextUtils.isEmpty(ssid)) {
                    ssid = "";
                } else {
                    // Strips one double quote at each end, so an SSID stored with surrounding
                    // quotes around MyNet becomes MyNet; quotes inside the name are kept.
                    ssid = ssid.replaceAll("^\"|\"$", "");
                }
                mActionBarTitle.setText(ssid);
            }

            // Data types 1, 3 and 4 show both sections, 2 shows only speed, and any other value
            // keeps the layout's own visibility; the checks below read these visibilities.
            switch (dataType) {
                case 1:
                case 3:
                case 4:
                    mSecurityLevelContainer.setVisibility(View.VISIBLE);
                    mSpeedTestContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mSecurityLevelContainer.setVisibility(View.GONE);
                    mSpeedTestContainer.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            //WiFi security info
            if (mSecurityLevelContainer.getVisibility() == View.VISIBLE) {
                // Only ordinals 0 to 2 change the text and color; any other value leaves the
                // layout defaults.
                switch (result.security.ordinal()) {
                    case 0:
                        mSecurityLevelResult.setText(String.format(getString(2131821212), getString(2131821211)));
                        mSecurityLevelResult.setTextColor(ContextCompat.getColor(this, 2131100033));
                        mSecurityLevelDivider.setBackgroundColor(ContextCompat.getColor(this, 2131100033));
                        break;
                    case 1:
                        mSecurityLevelResult.setText(String.format(getString(2131821212), getString(2131821213)));
                        mSecurityLevelResult.setTextColor(ContextCompat.getColor(this, 2131100036));
                        mSecurityLevelDivider.setBackgroundColor(ContextCompat.getColor(this, 2131100036));
                        break;
                    case 2:
                        mSecurityLevelResult.setText(String.format(getString(2131821212), getString(2131821214)));
                        mSecurityLevelResult.setTextColor(ContextCompat.getColor(this, 2131100035));
                        mSecurityLevelDivider.setBackgroundColor(ContextCompat.getColor(this, 2131100035));
                        break;
                    default:
                        break;
                }

                //VPN 接続
                setResultText(result.isIpHidden, 2131821339, 2131821340, mVpnConnectionResult);
                // A hidden IP overrides the private/public check with a fixed text in color
                // 2131100034.
                if (result.isIpHidden) {
                    mNetworkTypeResult.setText(2131821197);
                    mNetworkTypeResult.setTextColor(ContextCompat.getColor(this, 2131100034));
                } else {
                    setResultText(result.isPrivate, 2131821199, 2131821198, mNetworkTypeResult);
                }

                setResultText(result.isIpHidden, 2131821330, 2131821329, mIpAddressResult);

                setResultText(result.isWifiProtected, 2131821336, 2131821332, mWifiSniffedResult);

                // Hotspot results hide the connection row and its separator, but its text is still
                // set.
                mNetContainer.setVisibility(result.isHotspot ? View.GONE : View.VISIBLE);
                mNetSeparator.setVisibility(result.isHotspot ? View.GONE : View.VISIBLE);
                mNetConnResult.setText(result.isHotspot ? 2131821192 : 2131821193);
                mNetConnResult.setTextColor(ContextCompat.getColor(this, 2131100034));

                boolean showPlus;
                int count;
                // The count is capped at 10 and floored at 1, with a plus when capped or timed
                // out: 14 devices gives 10+, 3 with a timeout gives 3+, and 0 without a timeout
                // gives 1.
                showPlus = (result.device >= 10) || timedOut;
                count = result.device >= 10 ? 10 : result.device;
                if (count < 1) {
                    count = 1;
                }
                String after = "";
                String plus = "+";
                String connectSignal = StringUtils.newBuilder(" (").append(getString(2131821336)).append(")").toString();
                // When the IP is hidden, the same string used for a good Wi-Fi protection row is
                // appended in parentheses.
                after = result.isIpHidden ? connectSignal : "";
                mDeviceSharingResult.setText(StringUtils.newBuilder(count + (showPlus ? plus : "")).append(after).toString());
                mDeviceSharingResult.setTextColor(ContextCompat.getColor(this, 2131100034));
            }

            //WiFi speed info
            if (mSpeedTestContainer.getVisibility() == View.VISIBLE) {
                // Level 0 swaps the OK panel for the failure panel; levels 1 to 3 do the reverse,
                // each with its own text and color. Any other value changes no panel, yet the
                // speed and ping texts below are still set.
                switch (result.getDownloadLevel()) {
                    case 0:
                        mSpeedTestOKContainer.setVisibility(View.GONE);
                        mSpeedTestResult.setText(String.format(getString(2131821216), getString(2131821198)));
                        mSpeedTestResult.setTextColor(ContextCompat.getColor(this, 2131100034));
                        mSpeedTestDivider.setBackgroundColor(ContextCompat.getColor(this, 2131100034));
                        mSpeedTestFailedContainer.setVisibility(View.VISIBLE);
                        mSpeedTestFailedTextView.setText(2131821221);
                        break;
                    case 1:
                        mSpeedTestOKContainer.setVisibility(View.VISIBLE);
                        mSpeedTestFailedContainer.setVisibility(View.GONE);
                        mSpeedTestResult.setText(String.format(getString(2131821216), getString(2131821219)));
                        mSpeedTestResult.setTextColor(ContextCompat.getColor(this, 2131100035));
                        mSpeedTestDivider.setBackgroundColor(ContextCompat.getColor(this, 2131100035));
                        break;
                    case 2:
                        mSpeedTestOKContainer.setVisibility(View.VISIBLE);
                        mSpeedTestFailedContainer.setVisibility(View.GONE);
                        mSpeedTestResult.setText(String.format(getString(2131821216), getString(2131821218)));
                        mSpeedTestResult.setTextColor(ContextCompat.getColor(this, 2131100036));
                        mSpeedTestDivider.setBackgroundColor(ContextCompat.getColor(this, 2131100036));
                        break;
                    case 3:
                        mSpeedTestOKContainer.setVisibility(View.VISIBLE);
                        mSpeedTestFailedContainer.setVisibility(View.GONE);
                        mSpeedTestResult.setText(String.format(getString(2131821216), getString(2131821217)));
                        mSpeedTestResult.setTextColor(ContextCompat.getColor(this, 2131100033));
                        mSpeedTestDivider.setBackgroundColor(ContextCompat.getColor(this, 2131100033));
                        break;
                }

                // Locale.US keeps a dot as the decimal separator whatever the device locale, e.g.
                // 12.34 shows as 12.3 Mbps.
                mDownloadSpeedResult.setText(String.format(Locale.US, "%.1f Mbps", result.downloadSpeed));
                mUploadSpeedResult.setText(String.format(Locale.US, "%.1f Mbps", result.uploadSpeed));

                // Only a negative ping shows as --, so zero still shows as 0 ms.
                if (result.ping < 0) {
                    mPingSpeedResult.setText("--");
                } else {
                    mPingSpeedResult.setText(String.format(Locale.US, "%d ms", result.ping));
                }
            }

            // Net effect: the enhance layout is visible only for a hotspot whose IP is not hidden;
            // a non-hotspot result always hides it.
            mEnhanceSecurityLayout.setVisibility(result.isIpHidden ? View.GONE : View.VISIBLE);
            if (!result.isHotspot) {
                mEnhanceSecurityLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the good or bad string and one of two fixed colors, 2131100034 for good and 2131100035
     * for bad.
     */
    public final void setResultText(boolean isGood, int goodStringRes, int badStringRes, TextView textView) {
        if (isGood) {
            textView.setText(goodStringRes);
            textView.setTextColor(ContextCompat.getColor(this, 2131100034));
        } else {
            textView.setText(badStringRes);
            textView.setTextColor(ContextCompat.getColor(this, 2131100035));
        }
    }

    @Override
    public void finish() {
        // StatsManager is left active when connect was tapped; onDestroy repeats the check for a
        // destruction that does not pass through finish.
        if (!connectClicked) {
            StatsManager.Companion.getInstance().setActive(false);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (!connectClicked) {
            StatsManager.Companion.getInstance().setActive(false);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause after the first resume closes the screen, so it is never brought back from the
        // background.
        if (resumed) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @OnClick({2131296311, 2131296662})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == mActionBarCloseButton.getId()) {
            finish();
        } else if (viewId == mConnectButton.getId()) {
            // connectClicked must be true before finish runs, otherwise finish would set
            // StatsManager inactive.
            WifiSecurityEvent event = new WifiSecurityEvent((byte) 5, false, (byte) 0, 0, (short) 0, 0, 0, 0);
            event.markWifi();

            connectClicked = true;
            setResult(RESULT_OK);

            // Stores wifi_test_card_pull_by_vpn as true in VpnPrefs, alongside the RESULT_OK
            // already set for the caller.
            VpnPrefs.getInstance().putBoolean("wifi_test_card_pull_by_vpn", true);
            finish();
        }
    }
}
