/*
 * Shows the activity's dialogs and keeps handles to them. It shows one AlertDialog at a time
 * through showTitledDialog and showMessageDialog, a reused ProgressDialog, and a result dialog
 * built from a ScanResult in showServerInfoDialog. A new alert first closes the previous one
 * through dismissAlert. hideProgress either dismisses the progress dialog or removes an inline
 * view held in container and dialogView. Every dialog and view is created against the activity
 * passed at construction.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import jp.velberia.security.vpn.FreeVPNApplication;

public class DialogHelper {
   public Activity activity;
   /**
    * The last alert shown, kept so that the next alert, or dismissAlert, can close it.
    */
   public AlertDialog alertDialog;
   public ViewGroup container;
   public View dialogView;
   /**
    * Created on the first showProgress call and reused afterwards.
    */
   public ProgressDialog progressDialog;
   /**
    * Together with container and dialogView, marks an inline view that hideProgress removes when
    * no progress dialog is showing.
    */
   public boolean viewAdded = false;

   public DialogHelper(Activity activity) {
      this.activity = activity;
   }

   /** The owner of a dialog's choice (ConnectionNotiListener). */
   public interface DialogCallback {
   }

   /** Gets the item chosen in the connection-notification dialog (0, 1 or 2). */
   public interface ConnectionNotiListener {
      void onModeSelected(int mode);
   }

   /**
    * Picks both the text and one of two colour resources from a single flag. The result dialog
    * uses this for each yes/no row, so swapping the arguments swaps both text and colour.
    */
   public final void setStatusText(boolean positive, int positiveText, int negativeText, TextView view) {
      if (positive) {
         view.setText(positiveText);
         view.setTextColor(this.activity.getResources().getColor(2131099944));
      } else {
         view.setText(negativeText);
         view.setTextColor(this.activity.getResources().getColor(2131099929));
      }
   }

   public void dismissAlert() {
      AlertDialog dialog = this.alertDialog;
      if (dialog != null && dialog.isShowing()) {
         this.alertDialog.dismiss();
      }

   }

   public void hideProgress() {
      ProgressDialog progress = this.progressDialog;
      // A showing progress dialog takes priority: it is dismissed, and the inline view is left for
      // a later call.
      if (progress != null && progress.isShowing()) {
         this.progressDialog.dismiss();
      } else {
         if (!this.viewAdded) {
            return;
         }

         ViewGroup parent = this.container;
         if (parent != null) {
            View view = this.dialogView;
            if (view != null) {
               ViewGroup.LayoutParams layoutParams = view.findViewById(2131297050).getLayoutParams();
               // The child's height is collapsed to 0, reapplied only if it was not already 0,
               // before the inline view is detached.
               if (layoutParams.height != 0) {
                  layoutParams.height = 0;
                  this.dialogView.findViewById(2131297050).setLayoutParams(layoutParams);
               }

               parent.removeView(this.dialogView);
               // Clearing container and viewAdded makes repeated calls return early; dialogView is
               // kept.
               this.container = null;
               this.viewAdded = false;
            }
         }
      }

   }

   public void showMessage(int messageId) {
      // A null title means only the message is shown; an empty message string shows nothing.
      this.showTitledDialog((String)null, this.activity.getString(messageId), (DialogInterface.OnClickListener)null);
   }

   public void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
      // Returns without showing anything when message is null or empty.
      if (TextUtils.isEmpty(null) && TextUtils.isEmpty(message)) {
         return;
      }

      this.dismissAlert();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      if (message != null) {
         builder.setMessage(message);
      }

      // The negative button has no listener, so it only closes the alert; listener runs only for
      // the positive button.
      builder.setNegativeButton(17039360, null);
      builder.setPositiveButton(17039370, listener);
      this.alertDialog = builder.create();
      this.alertDialog.show();
   }

   public void showProgress() {
      String message = this.activity.getString(2131821157);
      if (this.progressDialog == null) {
         this.progressDialog = new ProgressDialog(this.activity);
      }

      // The message and listeners are set on every call, even when the dialog already exists.
      this.progressDialog.setMessage(message);
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.setOnKeyListener(new ProgressKeyListener(this));
      // While the activity is finishing, the dialog is configured but not shown.
      if (!this.activity.isFinishing()) {
         this.progressDialog.show();
      }

   }

   /** Request code of the Wi-Fi scan result screen opened from the result card. */
   public static final int WIFI_RESULT_REQUEST = 1002;

   public void showServerInfoDialog(ScanResult result, int mode, boolean timedOut, ActionCallback callback) {
      // The dialog is shown empty first and receives its content view only at the end, after all
      // fields are filled.
      final Dialog dialog = new Dialog(this.activity, 2131886792);
      dialog.show();
      final View view = LayoutInflater.from(this.activity).inflate(2131493014, (ViewGroup)null);
      View.OnClickListener clickListener = new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            // The close id only dismisses. The action id dismisses before calling callback, so the
            // callback runs with the dialog already closing.
            switch(clicked.getId()) {
            case 2131296458:
               dialog.dismiss();
               return;
            case 2131296564:
               dialog.dismiss();
               callback.onAction();
               return;
            case R.id.result_card_details:
               // The full report; its "connect" comes back as RESULT_OK to WifiScanPanel.
               dialog.dismiss();
               activity.startActivityForResult(new android.content.Intent(activity, jp.velberia.security.vpn.wifi.WifiScanResultActivity.class)
                       .putExtra("wifi_assess", result).putExtra("wifi_data_type", mode).putExtra("wifi_is_timeout", timedOut)
                       .putExtra("wifi_network_type", NetworkUtils.getNetworkType(activity)), WIFI_RESULT_REQUEST);
               return;
            default:
            }
         }
      };
      view.findViewById(2131296458).setOnClickListener(clickListener);
      view.findViewById(R.id.result_card_details).setOnClickListener(clickListener);
      View securitySection = view.findViewById(2131297023);
      TextView securityTypeText = (TextView)view.findViewById(2131297024);
      TextView securityTitleText = (TextView)view.findViewById(2131297026);
      TextView ipStatusText = (TextView)view.findViewById(2131297259);
      TextView privacyText = (TextView)view.findViewById(2131296886);
      TextView encryptionText = (TextView)view.findViewById(2131296770);
      TextView wifiStatusText = (TextView)view.findViewById(2131297276);
      TextView hotspotText = (TextView)view.findViewById(2131296882);
      TextView devicesText = (TextView)view.findViewById(2131296624);
      ViewGroup hotspotRow = (ViewGroup)view.findViewById(2131296881);
      View speedSection = view.findViewById(2131297058);
      ViewGroup speedLevelRow = (ViewGroup)view.findViewById(2131297061);
      ViewGroup speedHintRow = (ViewGroup)view.findViewById(2131297060);
      TextView speedLevelText = (TextView)view.findViewById(2131297062);
      TextView speedHintText = (TextView)view.findViewById(2131297055);
      TextView downloadText = (TextView)view.findViewById(2131296642);
      TextView uploadText = (TextView)view.findViewById(2131297207);
      TextView pingText = (TextView)view.findViewById(2131296934);
      View actionButton = view.findViewById(2131296564);
      actionButton.setOnClickListener(clickListener);
      // A null result logs a warning and closes the just-shown dialog, leaving it without content.
      if (result == null) {
         AppLogger.warn();
         dialog.dismiss();
      } else {
         // Modes 1, 3 and 4 set both sections to visibility 0, and mode 2 sets the security
         // section to 8. Any other mode keeps the layout's own visibilities, and these decide
         // below whether each section is filled.
         if (mode == 1) {
            securitySection.setVisibility(0);
            speedSection.setVisibility(0);
         } else if (mode == 2) {
            securitySection.setVisibility(8);
            speedSection.setVisibility(0);
         } else if (mode == 3 || mode == 4) {
            securitySection.setVisibility(0);
            speedSection.setVisibility(0);
         }

         int deviceType = DeviceClassifier.classify(FreeVPNApplication.instance);
         boolean hideRow;
         // Device types 2, 3 and 5 from DeviceClassifier hide one row of the layout.
         if (3 == deviceType || 2 == deviceType || 5 == deviceType) {
            hideRow = true;
         } else {
            hideRow = false;
         }

         if (hideRow) {
            view.findViewById(2131296798).setVisibility(8);
         }

         if (securitySection.getVisibility() == 0) {
            securityTitleText.setText(this.activity.getString(2131821212, ""));
            // Only ordinals 0 to 2 set the security type text; any other value leaves the layout's
            // default.
            switch(result.security.ordinal()) {
            case 0:
               securityTypeText.setText(2131821211);
               break;
            case 1:
               securityTypeText.setText(2131821213);
               break;
            case 2:
               securityTypeText.setText(2131821214);
            }

            this.setStatusText(result.isIpHidden, 2131821339, 2131821340, ipStatusText);
            // When the IP is hidden, the privacy row always shows one fixed string and colour and
            // ignores isPrivate.
            if (result.isIpHidden) {
               privacyText.setText(2131821197);
               privacyText.setTextColor(this.activity.getResources().getColor(2131099944));
            } else {
               this.setStatusText(result.isPrivate, 2131821199, 2131821198, privacyText);
            }

            this.setStatusText(result.isIpHidden, 2131821330, 2131821329, encryptionText);
            this.setStatusText(result.isWifiProtected, 2131821336, 2131821332, wifiStatusText);
            // The hotspot row is set to visibility 8 when the network is a hotspot, and to 0
            // otherwise.
            hotspotRow.setVisibility(result.isHotspot ? 8 : 0);
            int hotspotTextId;
            if (result.isHotspot) {
               hotspotTextId = 2131821192;
            } else {
               hotspotTextId = 2131821193;
            }

            hotspotText.setText(hotspotTextId);
            hotspotText.setTextColor(this.activity.getResources().getColor(2131099944));
            boolean manyDevices;
            if (result.device >= 10) {
               manyDevices = true;
            } else {
               manyDevices = false;
            }

            // The device count shown is capped at 10 and raised to at least 1, with a plus sign
            // when capped or timed out. For example, 14 devices show "10+", 0 devices show "1",
            // and 3 devices after a timeout show "3+".
            boolean showPlus = manyDevices || timedOut;
            int shownDevices;
            if (manyDevices) {
               shownDevices = 10;
            } else {
               shownDevices = result.device;
            }

            if (shownDevices < 1) {
               shownDevices = 1;
            }

            StringUtils.newBuilder("devices: ").append(result.device).toString();
            AppLogger.debug();
            String timeoutText = "timeout: " + timedOut;
            String countText = shownDevices + (showPlus ? "+" : "");
            StringBuilder suffixBuilder = StringUtils.newBuilder(" (");
            suffixBuilder.append(this.activity.getString(2131821336));
            suffixBuilder.append(")");
            String suffix = suffixBuilder.toString();
            StringBuilder devicesBuilder = StringUtils.newBuilder(countText);
            // The parenthesised suffix is appended only when the IP is hidden.
            devicesBuilder.append(result.isIpHidden ? suffix : "");
            devicesText.setText(devicesBuilder.toString());
            devicesText.setTextColor(this.activity.getResources().getColor(2131099944));
         }

         if (speedSection.getVisibility() == 0) {
            // Level 0 hides the level row and shows the hint row; levels 1 to 3 do the reverse,
            // each with its own wording. Level 3 uses the same colour as level 0, and any other
            // level changes neither row.
            switch(result.getDownloadLevel()) {
            case 0:
               speedLevelRow.setVisibility(8);
               speedLevelText.setText(String.format(this.activity.getString(2131821216), this.activity.getString(2131821198)));
               speedLevelText.setTextColor(this.activity.getResources().getColor(2131099944));
               speedHintRow.setVisibility(0);
               speedHintText.setText(2131821221);
               break;
            case 1:
               speedLevelRow.setVisibility(0);
               speedHintRow.setVisibility(8);
               speedLevelText.setText(String.format(this.activity.getString(2131821216), this.activity.getString(2131821219)));
               speedLevelText.setTextColor(this.activity.getResources().getColor(2131099929));
               break;
            case 2:
               speedLevelRow.setVisibility(0);
               speedHintRow.setVisibility(8);
               speedLevelText.setText(String.format(this.activity.getString(2131821216), this.activity.getString(2131821218)));
               speedLevelText.setTextColor(this.activity.getResources().getColor(2131099929));
               break;
            case 3:
               speedLevelRow.setVisibility(0);
               speedHintRow.setVisibility(8);
               speedLevelText.setText(String.format(this.activity.getString(2131821216), this.activity.getString(2131821217)));
               speedLevelText.setTextColor(this.activity.getResources().getColor(2131099944));
            }

            // Speeds are formatted in Locale.US with one decimal, so 12.345 gives "12.3 Mbps"
            // whatever the device locale.
            downloadText.setText(String.format(Locale.US, "%.1f Mbps", Float.valueOf(result.downloadSpeed)));
            uploadText.setText(String.format(Locale.US, "%.1f Mbps", Float.valueOf(result.uploadSpeed)));
            int ping = result.ping;
            // A negative ping is shown as "--" rather than as a number.
            if (ping < 0) {
               pingText.setText("--");
            } else {
               pingText.setText(String.format(Locale.US, "%d ms", Integer.valueOf(ping)));
            }
         }

         // The action button stays only for a hotspot whose IP is not hidden.
         if (!result.isHotspot || result.isIpHidden) {
            actionButton.setVisibility(8);
         }

         // The window is sized and placed from these attribute values, and its decor padding is
         // cleared, before the content view is attached.
         WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
         attributes.gravity = 80;
         attributes.width = -1;
         attributes.height = -2;
         dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
         dialog.getWindow().setAttributes(attributes);
         dialog.setContentView(view);
      }

   }

   public void showTitledDialog(String title, String message, DialogInterface.OnClickListener listener) {
      // Nothing is shown when both title and message are null or empty; a null title or message is
      // simply left off the builder.
      if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
         return;
      }

      this.dismissAlert();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      if (title != null) {
         builder.setTitle(title);
      }

      if (message != null) {
         builder.setMessage(message);
      }

      builder.setPositiveButton(17039370, listener);
      this.alertDialog = builder.create();
      this.alertDialog.show();
   }

   public void showToast(int messageId) {
      Toast.makeText(this.activity, messageId, 0).show();
   }

   public interface Listener {
   }

   /**
    * Called by the result dialog's action button after the dialog is dismissed.
    */
   public interface ActionCallback {
      void onAction();
   }
}
