/*
 * Wires the views of a WifiScanResultActivity layout into the activity's fields, routes two
 * buttons' clicks to its onClick, and undoes all of it on unbind. The constructor looks up each
 * view by resource ID under the given source view and stores it in the target. The close and
 * connect buttons also get debounced click listeners that forward to target.onClick. The binding
 * keeps its own references to those two buttons so unbind can detach their listeners after the
 * target's fields are cleared. unbind works once per binding: a second call throws because target
 * is already null.
 */
package jp.velberia.security.vpn.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.blinkt.openvpn.R;

public class WifiScanResultActivity_ViewBinding implements Unbinder {
  /**
   * Points at the activity from construction until unbind; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  public WifiScanResultActivity target;

  /**
   * Held apart from the activity's own field because unbind nulls that field first and still needs
   * this view to remove its click listener.
   */
  public View actionBarCloseButtonView;

  public View connectButtonView;

  /**
   * Every lookup runs against source, so source must contain all these IDs; ButterKnife's required
   * lookups fail with the quoted description when an ID is missing, leaving the activity only
   * partly bound.
   */
  public WifiScanResultActivity_ViewBinding(final WifiScanResultActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitle'", TextView.class);
    // The close button is both a field and a click target, so it is looked up once and the same
    // view goes to the activity field, the binding's own reference and the listener.
    view = Utils.findRequiredView(source, R.id.action_bar_close_button, "field 'mActionBarCloseButton' and method 'onClick'");
    target.mActionBarCloseButton = view;
    actionBarCloseButtonView = view;
    // The debouncing listener drops further clicks until the current click's reset is posted back,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor argument rather than this.target, so clearing the
        // binding field does not stop the listener; unbind removes the listener instead.
        target.onClick(p0);
      }
    });
    target.mEnhanceSecurityLayout = Utils.findRequiredView(source, R.id.enhance_security_layout, "field 'mEnhanceSecurityLayout'");
    view = Utils.findRequiredView(source, R.id.connect_button, "field 'mConnectButton' and method 'onClick'");
    target.mConnectButton = view;
    connectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The typed lookup casts the found view to LinearLayout and fails with the description if the
    // layout holds a different view type under that ID.
    target.mSecurityLevelContainer = Utils.findRequiredViewAsType(source, R.id.security_level_container, "field 'mSecurityLevelContainer'", LinearLayout.class);
    target.mSecurityLevelResult = Utils.findRequiredViewAsType(source, R.id.security_level_result, "field 'mSecurityLevelResult'", TextView.class);
    target.mSecurityLevelDivider = Utils.findRequiredView(source, R.id.security_level_divider, "field 'mSecurityLevelDivider'");
    target.mVpnConnectionResult = Utils.findRequiredViewAsType(source, R.id.vpn_connection_result, "field 'mVpnConnectionResult'", TextView.class);
    target.mNetworkTypeResult = Utils.findRequiredViewAsType(source, R.id.network_type_result, "field 'mNetworkTypeResult'", TextView.class);
    target.mIpAddressResult = Utils.findRequiredViewAsType(source, R.id.ip_address_result, "field 'mIpAddressResult'", TextView.class);
    target.mWifiSniffedResult = Utils.findRequiredViewAsType(source, R.id.wifi_sniffed_result, "field 'mWifiSniffedResult'", TextView.class);
    target.mDeviceSharingResult = Utils.findRequiredViewAsType(source, R.id.device_sharing_result, "field 'mDeviceSharingResult'", TextView.class);
    target.mSpeedTestContainer = Utils.findRequiredViewAsType(source, R.id.speed_test_container, "field 'mSpeedTestContainer'", ViewGroup.class);
    target.mSpeedTestOKContainer = Utils.findRequiredViewAsType(source, R.id.speed_test_ok_container, "field 'mSpeedTestOKContainer'", ViewGroup.class);
    target.mSpeedTestFailedContainer = Utils.findRequiredViewAsType(source, R.id.speed_test_failed_container, "field 'mSpeedTestFailedContainer'", ViewGroup.class);
    target.mSpeedTestFailedTextView = Utils.findRequiredViewAsType(source, R.id.speed_test_failed_text_view, "field 'mSpeedTestFailedTextView'", TextView.class);
    target.mSpeedTestResult = Utils.findRequiredViewAsType(source, R.id.speed_test_result, "field 'mSpeedTestResult'", TextView.class);
    target.mSpeedTestDivider = Utils.findRequiredView(source, R.id.speed_test_divider, "field 'mSpeedTestDivider'");
    target.mDownloadSpeedTitle = Utils.findRequiredViewAsType(source, R.id.download_speed_title, "field 'mDownloadSpeedTitle'", TextView.class);
    target.mDownloadSpeedResult = Utils.findRequiredViewAsType(source, R.id.download_speed_result, "field 'mDownloadSpeedResult'", TextView.class);
    target.mUploadSpeedTitle = Utils.findRequiredViewAsType(source, R.id.upload_speed_title, "field 'mUploadSpeedTitle'", TextView.class);
    target.mUploadSpeedResult = Utils.findRequiredViewAsType(source, R.id.upload_speed_result, "field 'mUploadSpeedResult'", TextView.class);
    target.mPingSpeedTitle = Utils.findRequiredViewAsType(source, R.id.ping_speed_title, "field 'mPingSpeedTitle'", TextView.class);
    target.mPingSpeedResult = Utils.findRequiredViewAsType(source, R.id.ping_speed_result, "field 'mPingSpeedResult'", TextView.class);
    target.mNetConnResult = Utils.findRequiredViewAsType(source, R.id.net_connection_result, "field 'mNetConnResult'", TextView.class);
    target.mNetContainer = Utils.findRequiredViewAsType(source, R.id.net_container, "field 'mNetContainer'", ViewGroup.class);
    target.mNetSeparator = Utils.findRequiredView(source, R.id.net_separator, "field 'mNetSeparator'");
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared first while the activity's fields are still
    // reachable for the nulling below.
    WifiScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarTitle = null;
    target.mActionBarCloseButton = null;
    target.mEnhanceSecurityLayout = null;
    target.mConnectButton = null;
    target.mSecurityLevelContainer = null;
    target.mSecurityLevelResult = null;
    target.mSecurityLevelDivider = null;
    target.mVpnConnectionResult = null;
    target.mNetworkTypeResult = null;
    target.mIpAddressResult = null;
    target.mWifiSniffedResult = null;
    target.mDeviceSharingResult = null;
    target.mSpeedTestContainer = null;
    target.mSpeedTestOKContainer = null;
    target.mSpeedTestFailedContainer = null;
    target.mSpeedTestFailedTextView = null;
    target.mSpeedTestResult = null;
    target.mSpeedTestDivider = null;
    target.mDownloadSpeedTitle = null;
    target.mDownloadSpeedResult = null;
    target.mUploadSpeedTitle = null;
    target.mUploadSpeedResult = null;
    target.mPingSpeedTitle = null;
    target.mPingSpeedResult = null;
    target.mNetConnResult = null;
    target.mNetContainer = null;
    target.mNetSeparator = null;

    // Listeners are removed through the binding's own references because the activity's button
    // fields were already nulled above.
    actionBarCloseButtonView.setOnClickListener(null);
    actionBarCloseButtonView = null;
    connectButtonView.setOnClickListener(null);
    connectButtonView = null;
  }
}
