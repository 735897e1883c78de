/*
 * Runnable posted by ConnectionService.showToast that shows its message as a long toast through
 * ToastCompat, using the service's application context read when it runs.
 */
package jp.velberia.security.vpn.vpnservice.service;

import android.widget.Toast;

import unnamed.ToastCompat;

public class ToastRunnable implements Runnable
{
    public final ConnectionService service;
    public final String message;

    public ToastRunnable(ConnectionService service, String message)
    {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run()
    {
        ToastCompat.makeText(ConnectionService.getAppContext(service), this.message, Toast.LENGTH_LONG).show();
    }
}
