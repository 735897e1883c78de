package jp.velberia.security.vpn;

import android.content.Context;

import jp.velberia.security.vpn.stub.CloudStubServer;
import unnamed.HttpClient2;

/**
 * Starts the stand-in servers (stubs/) and points the app's settings at them: the remote-config
 * pref cloud_production_api_host (REST API), VpnApiClient.baseUrl (form API) and HttpClient2's
 * host rewrite for the serial activation server. Used by the run command and the tests.
 */
public final class LocalServers {

    private LocalServers() {
    }

    /** Returns the servers' base URL; their in-memory state starts empty. */
    public static String start(Context context) {
        String base = CloudStubServer.start();
        CloudStubServer.reset();
        context.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putString("cloud_production_api_host", base)
                // speed test, probes and server latency (unnamed.SpeedTestHosts)
                .putString("speed_test_host", base).commit();
        try {
            // VpnApiClient.instance = null; VpnApiClient.getInstance(context).baseUrl = base + "/v2/"
            // (by name while VpnApiClient may still be left out of the build)
            Class<?> client = Class.forName("unnamed.VpnApiClient");
            client.getField("instance").set(null, null);
            Object api = client.getMethod("getInstance", Context.class).invoke(null, context);
            client.getField("baseUrl").set(api, base + "/v2/");
        } catch (ReflectiveOperationException e) {
            System.out.println("[run] form API client not in the build yet: " + e);
        }
        HttpClient2.setHostRewrite("activation.example", base);
        return base;
    }
}
