package jp.velberia.security.vpn;

import android.content.Context;

import com.us.server.AdServerStub;

import java.io.IOException;

import jp.velberia.security.vpn.stub.CloudStubServer;
import unnamed.HttpClient2;
import unnamed.RemoteConfig;
import unnamed.RequestUrl;
import unnamed.VpnApiClient;

/**
 * Starts the stand-in servers (stubs/) and points the app's settings at them: the remote-config
 * pref cloud_production_api_host (REST API; in the Remote Config stand-in's console values too, so
 * a later fetch keeps it), speed_test_host, VpnApiClient.baseUrl (form API) and HttpClient2's
 * host rewrite for the serial activation server. Used by the run command and the tests.
 * {@link #startAds()} starts the ad server stand-in and points the ad SDK's RequestUrl at it.
 */
public final class LocalServers {

    private LocalServers() {
    }

    /** Returns the servers' base URL; their in-memory state starts empty. */
    public static String start(Context context) {
        String base = CloudStubServer.start();
        CloudStubServer.reset();
        if (RemoteConfig.serverValues != null) {
            RemoteConfig.serverValues.put("cloud_production_api_host", base);
        }
        context.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putString("cloud_production_api_host", base)
                // speed test, probes and server latency (unnamed.SpeedTestHosts)
                .putString("speed_test_host", base).commit();
        VpnApiClient.instance = null;
        VpnApiClient.getInstance(context).baseUrl = base + "/v2/";
        HttpClient2.setHostRewrite("activation.example", base);
        return base;
    }

    /** Returns the ad server's base URL. */
    public static String startAds() throws IOException {
        AdServerStub ads = new AdServerStub().start(0);
        RequestUrl.setBase(ads.adsUrl());
        return ads.adsUrl();
    }
}
