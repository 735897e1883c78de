/*
 * Displays a speed test's live speed, ping and status text, and receives the test's results
 * through listener callbacks. Each callback writes its values into the shared SpeedData object and
 * posts a numbered message to a Handler that has this view as its callback, so view changes happen
 * in handleMessage on the looper of the thread that built the view. Only the message code is sent,
 * so handleMessage reads whatever SpeedData holds when it runs, which can be newer than the value
 * that triggered it. setScanStatus and setNetworkStatus change the status line, ping text and
 * start button directly.
 */
package jp.velberia.security.vpn.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import de.blinkt.openvpn.R;

import unnamed.AppLogger;
import unnamed.ResultView;
import unnamed.WifiScanModels.ScanStatus;
import unnamed.WifiScanModels.SpeedTestListener;

public class WifiSpeedTestView extends RelativeLayout implements SpeedTestListener,ResultView, Handler.Callback {

  public static final String TAG = WifiSpeedTestView.class.getSimpleName();

  public TextView speedValueText;

  public TextView speedUnitText;

  public TextView pingText;

  public TextView pingUnitText;

  public TextView statusText = null;

  public View startButton;

  public Handler handler;

  public SpeedData speedData;

  public WifiSpeedTestView(Context context) {
    super(context);
    initView();
  }

  public WifiSpeedTestView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public WifiSpeedTestView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public final void initView() {
    inflate(getContext(), R.layout.view_wifi_network_speed_test, this);

    // Created without a looper argument, so it binds to the constructing thread's looper; that
    // thread must have one or the constructor throws.
    handler = new Handler(this);

    speedData = new SpeedData();

    speedValueText = (TextView) findViewById(R.id.display_speed_value);
    speedUnitText= (TextView) findViewById(R.id.display_speed_unit);

    // The speed value and unit stay hidden until message 6 from showSpeedTest makes them visible.
    speedValueText.setVisibility(INVISIBLE);
    speedUnitText.setVisibility(INVISIBLE);

    speedValueText.setText("0.00");

    pingText= (TextView) findViewById(R.id.display_ping_value);

    pingUnitText= (TextView) findViewById(R.id.ping_unit);

    pingText.setText("--");


    statusText = findViewById(R.id.speed_test_status_text);

    startButton = findViewById(R.id.start_speed_test_btn);
  }

  public void setSpeed(float speed) {
  }

  public void setButtonClickListener(OnClickListener l) {
    startButton.setOnClickListener(l);
  }

  /**
   * The start button shows only for status 1; any other value removes it from the layout.
   */
  public void setNetworkStatus(int onWifiNetworkStatus) {
    startButton.setVisibility((onWifiNetworkStatus == 1) ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setFinalSpeed(float download, float upload) {
    speedData.downloadSpeed = download;
    speedData.uploadSpeed = upload;
    this.handler.sendEmptyMessage(2);
  }

  @Override
  public void setPingLatency(float latencyMs) {
    // The cast truncates toward zero: 23.9 ms becomes 23, and -0.5 becomes 0, which later shows as
    // a number rather than the dash.
    speedData.pingLatency = (int)latencyMs;
    this.handler.sendEmptyMessage(3);
  }

  @Override
  public void setRealTimeSpeed(float kbps) {

    speedData.realTimeSpeed = kbps;
    this.handler.sendEmptyMessage(0);
  }

  @Override
  public void setTestStatusMessage(String statusMessage) {
    speedData.statusMessage = statusMessage;
    this.handler.sendEmptyMessage(4);
  }

  @Override
  public void setTrafficSpeed(float downloadProgress, float uploadProgress) {

    speedData.downloadProgress = downloadProgress;
    speedData.uploadProgress = uploadProgress;
    this.handler.sendEmptyMessage(1);

  }

  /**
   * Both speed-testing statuses only make statusText visible and keep its current text; CONNECTING
   * resets just the ping, and unlisted statuses change nothing.
   */
  public void setScanStatus(ScanStatus s) {

    if (s== ScanStatus.UPLOADSPEEDTESTING) {

      statusText.setVisibility(VISIBLE);

    }  else if (s == ScanStatus.DOWNLOADSPEEDTESTING){

      statusText.setVisibility(VISIBLE);

    } else if (s == ScanStatus.SPEEDTESTFINISED){

      statusText.setVisibility(VISIBLE);
      statusText.setText(R.string.wifi_scan_status_scan_complete);

    } else if (s == ScanStatus.SPEEDTESTFAILED){

      statusText.setVisibility(GONE);

    }else if (s == ScanStatus.CONNECTING){

      pingText.setText("--");

    }

  }

  @Override
  public void showSpeedTest() {
    handler.sendEmptyMessage(6);
  }

  public void setStatusText(String status) {
    if(statusText != null) {
      statusText.setText(status);
    }
  }

  @Override
  public void hideSpeedTest() {
    handler.sendEmptyMessage(7);
  }

  @Override
  public boolean handleMessage(Message msg) {

    new StringBuilder("handleMessage message ").append(msg.what).toString();
    AppLogger.logMessage();

    DecimalFormat format = null;
    // Codes 1, 2, 5 and 7 are accepted without any view change; the values stored for 1 and 2 stay
    // in speedData.
    switch (msg.what) {
      //显示瞬时数据
      case 0: {

        float realTimeSpeedKbps = speedData.realTimeSpeed;
        // The pattern gives two decimals, at least one integer digit and no grouping, with the
        // default locale's decimal separator: 3.456 becomes 3.46, 0.5 becomes 0.50 and 1234.5
        // becomes 1234.50.
        format = new DecimalFormat("##0.00");
        String realTimeSpeed = format.format(realTimeSpeedKbps);
        speedValueText.setText(realTimeSpeed);

        break;
      }
      case 1: {

        //Nothing to do
        break;
      }

      //在非实时情况下发的最终combo
      case 2: {

        //Nothing to do
        break;
      }
      case 3: {
        if (pingText != null) {
          final int pingLatency = speedData.pingLatency;
          // A negative latency shows the dash and hides the unit; zero or more shows the whole
          // number with its unit.
          if (pingLatency < 0) {
            pingText.setText("--");
            pingUnitText.setVisibility(GONE);
          } else {
            String pingStr = String.valueOf(pingLatency);
            pingText.setText(pingStr);
            pingUnitText.setVisibility(VISIBLE);
          }
        }
        break;
      }
      case 4: {
        setStatusText(speedData.statusMessage);
        break;
      }
      case 5: {
        //Nothing to do
        break;
      }
      case 6: {
        speedValueText.setVisibility(VISIBLE);
        speedUnitText.setVisibility(VISIBLE);
        break;
      }
      case 7: {
        break;
      }
      // Returning false lets the Handler pass unknown codes on to its own handleMessage.
      default:
        return false;
    }

    return true;
  }

  /**
   * Carries values from the listener callbacks to handleMessage; each field holds only the latest
   * callback's value, and the private constructor leaves the enclosing view as its only creator.
   */
  public static class SpeedData {

    public float uploadSpeed;
    public float downloadSpeed;

    public int pingLatency;

    public float uploadProgress;
    public float downloadProgress;

    public float realTimeSpeed;

    public String statusMessage;

    private SpeedData() {
    }

  }


}
