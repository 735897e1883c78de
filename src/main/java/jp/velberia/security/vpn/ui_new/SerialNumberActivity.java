/*
 * Screen that activates a serial code. The input keeps only ASCII letters and digits, and the
 * button is enabled only for non-empty text. Pressing it builds a device id, asking for
 * READ_PHONE_STATE first on Android M and later. ActivateTask sends the id and the lowercased code
 * off the main thread, stores them on success and posts a ScreenSizeEvent with the outcome. On
 * success the screen returns RESULT_OK and closes; otherwise a toast names the failure.
 */
package jp.velberia.security.vpn.ui_new;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;

import unnamed.AppLogger;
import unnamed.BaseApiClient;
import unnamed.DeviceInfo;
import unnamed.DialogHelper;
import de.greenrobot.event.EventBus;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import unnamed.RemoteConfigManager;
import unnamed.ResultWrapper;
import unnamed.ScreenSizeEvent;
import unnamed.VpnApiClient;

public class SerialNumberActivity extends BaseActivity implements View.OnClickListener {
    public DialogHelper dialogHelper;
    public TextInputEditText serialInput;
    public Button activateButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_activate:
                activateSerial();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_number);
        dialogHelper = new DialogHelper(this);
        activateButton = findViewById(R.id.button_activate);
        activateButton.setOnClickListener(this);
        serialInput = findViewById(R.id.text_serial_code);
        serialInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strips everything but letters and digits; the rewritten text triggers this again
                String filtered = filterAlphanumeric(editable.toString());
                // On the second pass the lengths match and the button is set: for example "ab-1"
                // becomes "ab1" and enables it, while an empty field disables it.
                if (filtered.length() != editable.toString().length()) {
                    serialInput.setText(filtered);
                } else {
                    activateButton.setEnabled(filtered.length() != 0);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the request code used in activateSerial. Activation runs again after any answer,
        // and it rechecks the permission itself.
        if (requestCode == 1001) {
            activateSerial();
        }
    }

    /**
     * Keeps only ASCII 0-9, a-z and A-Z, so full-width or accented characters are dropped; an
     * empty input gives an empty string.
     */
    public final String filterAlphanumeric(String str) {
        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i != str.length(); i++) {
            char c = str.charAt(i);
            if ((c >= '0' && c <= '9')
                    || (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')) {
                filtered.append(c);
            }
        }
        return filtered.toString();
    }

    public final void activateSerial() {
        boolean hasPermission = true;
        // Below M the permission is taken as granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
        if (hasPermission) {
            dialogHelper.showProgress();
            // The id is the padded Android id followed by the telephony device id when the service
            // exists; a SecurityException leaves only the padded id.
            String deviceId = DeviceInfo.getPaddedAndroidId(FreeVPNApplication.instance);
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId += tm.getDeviceId();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Lowercasing means "AB12" and "ab12" send the same serial.
            new ActivateTask(this).execute(deviceId, serialInput.getText().toString().toLowerCase());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            dialogHelper.showMessageDialog(getString(R.string.permission_for_vpn_message),
                    (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    });
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    1001);
        }
    }

    /**
     * Holds the activity weakly so that a closed screen can be collected while the request runs.
     */
    public static class ActivateTask extends AsyncTask<String, Void, Integer> {
        public WeakReference<SerialNumberActivity> activityRef;

        ActivateTask(SerialNumberActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Integer doInBackground(String... strings) {
            SerialNumberActivity activity = activityRef.get();
            // If the activity is already gone, nothing is sent and null is returned.
            if (activity != null) {
                BaseApiClient apiClient = VpnApiClient.getInstance(FreeVPNApplication.instance);
                int status = apiClient.activate(strings[0], strings[1]);
                // Status 1 stores the device code and serial, turns the trial on and saves an
                // activation log, whose failure is only logged. Any other status resets the serial
                // timestamp to 0.
                if (status == 1) {
                    RemoteConfigManager.setDeviceCode(strings[0]);
                    RemoteConfigManager.setSerialNumber(strings[1]);
                    RemoteConfigManager.setTrialEnabled(true);
                    ResultWrapper<Void> saveLog = VpnApiClient.getInstance(FreeVPNApplication.instance).saveActivateLog(strings[0], strings[1]);
                    if (saveLog.code != 1) {
                        String message = "Save activate log failed: " + saveLog.message;
                        AppLogger.logError();
                    }
                } else {
                    RemoteConfigManager.setSerialTimestamp(0L);
                }
                return status;
            }
            return null;
        }

        @Override
        public void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // The event is posted even when the activity is gone, so other registered screens
            // still learn the result.
            ScreenSizeEvent event = new ScreenSizeEvent(status == 1);
            EventBus.getDefault().post(event);
            SerialNumberActivity activity = activityRef.get();
            if (activity != null) {
                activity.dialogHelper.hideProgress();
                if (event.success) {
                    activity.dialogHelper.showToast(R.string.activate_success_message);
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else {
                    DialogHelper dialogHelper = activity.dialogHelper;
                    // The status variable is reused to hold a string resource: 5 means invalid, 6
                    // and 7 over the limit, 2 already used, 3 expired, 4 server error, and
                    // anything else unknown.
                    switch (status) {
                        case 5:
                            status = R.string.activate_fail_invalid_code_message;
                            break;
                        case 6:
                        case 7:
                            status = R.string.activate_exceed_limit_message;
                            break;
                        case 2:
                            status = R.string.activate_fail_used_message;
                            break;
                        case 3:
                            status = R.string.activate_fail_expired_message;
                            break;
                        case 4:
                            status = R.string.activate_fail_server_error_message;
                            break;
                        default:
                            status = R.string.activate_fail_unknown_message;
                            break;
                    }
                    dialogHelper.showToast(status);
                }
            }
        }
    }
}
