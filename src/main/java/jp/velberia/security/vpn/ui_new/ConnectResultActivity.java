/*
 * Shows the outcome of a finished connection: the duration as hours, minutes and seconds, upload
 * and download sizes, the region name, and a progress bar of used against remaining packet quota.
 * The result arrives as JSON in the "str_result" extra and is parsed with Gson. The region name is
 * looked up in the region list stored in VpnPrefs. Ad slot 4 is preloaded on create, loaded only
 * while ads are allowed, and released on destroy. A sticky EventBus registration lets a
 * ScreenSizeEvent rerun the show or hide logic.
 */
package jp.velberia.security.vpn.ui_new;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.cloud.model.OvpnRegionList;

import unnamed.AdLoader;
import unnamed.ConnectionResult;
import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
import unnamed.MiscUtils;
import unnamed.RemoteConfigManager;
import unnamed.ResultAdCallback;
import unnamed.ScreenSizeEvent;
import unnamed.VpnPrefs;

public class ConnectResultActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout panelLayout;
    public RelativeLayout adContainer;

    public TextView hoursText;
    public TextView minutesText;
    public TextView secondsText;

    public TextView uploadValue;
    public TextView uploadUnit;

    public TextView downloadValue;
    public TextView downloadUnit;

    public TextView regionName;

    public Button pointButton;

    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_connect_result);
        AdLoader.preload(new int[]{4});

        toolbar.setTitle(R.string.connection_result_title);

        hoursText = (TextView) findViewById(R.id.hour_text);
        minutesText = (TextView) findViewById(R.id.minute_text);
        secondsText = (TextView) findViewById(R.id.second_text);
        uploadValue = (TextView) findViewById(R.id.result_upload_value);
        uploadUnit = (TextView) findViewById(R.id.result_upload_unit);
        downloadValue = (TextView) findViewById(R.id.result_download_value);
        downloadUnit = (TextView) findViewById(R.id.result_download_unit);
        regionName = (TextView) findViewById(R.id.result_region_name);
        adContainer = (RelativeLayout) findViewById(R.id.ad_layout);
        panelLayout = (RelativeLayout) findViewById(R.id.result_layout);

        pointButton = (Button) findViewById(R.id.point_btn);
        pointButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // A maximum of 1000 gives the bar steps of a tenth of a percent.
        progressBar.setMax(1000);
        double used = RemoteConfigManager.getUsedPacket();
        double left = RemoteConfigManager.getUserPackages();
        double total = left + used;
        // Scales the used share of the total quota to 0..1000. For example, 30 used and 70 left
        // gives 30 / 100 × 1000 = 300. If both are zero the division gives NaN, and the int cast
        // turns it into 0.
        int progress = (int) ((used / total) * 1000);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }

        TextView leftText = (TextView) findViewById(R.id.result_left_packets);
        leftText.setText(MiscUtils.formatSize(RemoteConfigManager.getUserPackages()));

        // Called directly once, so the panels and the ad follow the current flag before any event
        // arrives. It needs adContainer, progressBar, panelLayout and pointButton, all of which
        // are found above.
        onEventMainThread(new ScreenSizeEvent(RemoteConfigManager.isAnyFlagEnabled()));

        String resultJson = getIntent().getStringExtra("str_result");
        ConnectionResult result = null;
        // A missing or malformed extra leaves result null, and then every result view keeps its
        // layout default.
        try {
            result = new Gson().fromJson(resultJson, ConnectionResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            // Integer division drops the leftover milliseconds.
            long seconds = result.durationMillis / 1000;

            int h = 0;
            int m = 0;
            int s = 0;

            // Splits the seconds into parts. For 125 seconds the middle branch gives m = 2 and s =
            // 5. For 3725 seconds the last branch gives h = 1, m = 125 / 60 = 2 and s = 5, shown
            // as 01:02:05.
            if (seconds < 60) {
                s = (int) seconds;
            } else if (seconds >= 60 && seconds < 60 * 60) {
                float f = seconds / 60f;
                m = (int) Math.floor(f);
                s = (int) seconds % 60;
            } else if (seconds >= 3600) {
                h = (int) (seconds / 3600);
                m = (int) ((seconds % 3600) / 60);
                s = (int) (seconds % 3600) % 60;
            }
            // Locale.ENGLISH keeps ASCII digits whatever the device locale is, and %02d pads each
            // part to two digits.
            String pre = "%02d";
            int[] txt = new int[]{h, m, s};
            if (txt.length == 3) {
                hoursText.setText(String.format(Locale.ENGLISH, pre, txt[0]));
                minutesText.setText(String.format(Locale.ENGLISH, pre, txt[1]));
                secondsText.setText(String.format(Locale.ENGLISH, pre, txt[2]));
            }

            // formatSizeParts returns a number and a unit. The views are set only when exactly two
            // parts come back.
            String[] stringType = MiscUtils.formatSizeParts(result.uploadBytes, false);
            if (stringType.length == 2) {
                uploadValue.setText(stringType[0]);
                uploadUnit.setText(stringType[1]);
            }
            stringType = MiscUtils.formatSizeParts(result.downloadBytes, false);
            if (stringType.length == 2) {
                downloadValue.setText(stringType[0]);
                downloadUnit.setText(stringType[1]);
            }

            OvpnRegionList rl = VpnPrefs.getInstance().getRegionList();
            if (rl != null) {
                // Linear search by id, where the first match wins. No match, or no stored list,
                // leaves the region name view unchanged.
                for (OvpnRegionList.Region element : rl.getRegion()) {
                    if (element.getId().equals(result.regionId)) {
                        regionName.setText(element.getName());
                        break;
                    }
                }
            }
        }
        // Registered last, after every view exists, because a sticky event already posted is
        // delivered to onEventMainThread at once.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the sticky registration, and releases slot 4, the one preloaded in
        // onCreate.
        EventBus.getDefault().unregister(this);
        AdLoader.release(4);
    }

    @Override
    public void onClick(View view) {
        int btnId = view.getId();
        if (btnId == R.id.point_btn) {
            // The points screen opens only while no flag is enabled. onEventMainThread hides the
            // button in that case anyway.
            if (!RemoteConfigManager.isAnyFlagEnabled()) {
                startActivity(new Intent(ConnectResultActivity.this, PointManagerActivity.class));
            }
        }
    }

    /**
     * Reads the flag from RemoteConfigManager rather than from the event, so the views always
     * follow the current setting. Old ad views are removed first so repeated events don't stack
     * ads.
     */
    public void onEventMainThread(ScreenSizeEvent event) {
        adContainer.removeAllViews();
        if (RemoteConfigManager.isAnyFlagEnabled()) {// 不允许使用广告
            adContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            panelLayout.setVisibility(View.GONE);
            pointButton.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            panelLayout.setVisibility(View.VISIBLE);
            pointButton.setVisibility(View.VISIBLE);
            AdLoader.load(4, this, new ResultAdCallback(this));
        }
    }
}
