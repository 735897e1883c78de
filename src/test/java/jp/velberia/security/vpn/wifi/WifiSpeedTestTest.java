package jp.velberia.security.vpn.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import jp.velberia.security.vpn.MainLooperWait;
import jp.velberia.security.vpn.stub.CloudStubServer;
import unnamed.NetworkConnectVpnTestCallback;
import unnamed.PingTaskRunner;
import unnamed.SpeedTestManager;
import unnamed.SpeedTestPage;
import unnamed.SpeedTestUploader;

/**
 * The Wi-Fi page's speed test (SpeedTestPage on the speed test view's gauge page, as WifiScanPanel
 * starts it) against the stand-in server: connectivity probe, nearest server, download and upload,
 * with figures that follow from the bytes the server sent and received.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiSpeedTestTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WifiTestSupport.startServerAndLogIn(app);
        // 1 s of download and 1 s of upload
        app.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putInt("custom_wifi_speed_test_duration_wifi", 2000).commit();
        SpeedTestUploader.defaultServer.address = "";
        SpeedTestManager.getInstance().uploadUrls = null;
    }

    /** The gauge page of a shown speed test view, started as WifiScanPanel starts it. */
    private Recorder startTest(float downloadLimit, float uploadLimit) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WifiSpeedTestView view = new WifiSpeedTestView(host);
        host.setContentView(view);
        Recorder recorder = new Recorder();
        PingTaskRunner runner = new PingTaskRunner(view);
        runner.callback = recorder;
        runner.tester = new SpeedTestPage(runner.pageView, 1);
        runner.tester.start2(1, runner, downloadLimit, uploadLimit);
        return recorder;
    }

    @Test
    public void speedTestMeasuresTheBytesTheServerSentAndReceived() throws Exception {
        WifiTestSupport.joinWifi(app, true);
        Recorder recorder = startTest(-1f, -1f);
        MainLooperWait.await("speed test end", 60000, 100, () -> recorder.ended);

        assertEquals("[connectivity, ping, download, middle, upload, end true 3 2]", recorder.phases.toString());
        // the connectivity probe and the upload URLs came from the server, the nearest server was chosen
        assertTrue(WifiTestSupport.count("GET /generate_204") >= 1);
        assertTrue(WifiTestSupport.count("GET /vpn/v1/speedtest/upload") >= 1);
        assertFalse(SpeedTestUploader.defaultServer.region.isEmpty());

        SpeedTestManager manager = SpeedTestManager.getInstance();
        long downloaded = manager.downloadTester.bytes;
        long downloadReplies = WifiTestSupport.count("GET /speedtest/download");
        // every byte read came from a 4 MiB reply; the last reply is cut at the deadline (and a kept-alive
        // connection the server closed may cost one more request)
        assertTrue(downloaded + " of " + downloadReplies, downloaded > (downloadReplies - 2) * 4L * 1024 * 1024);
        assertTrue(downloaded <= downloadReplies * 4L * 1024 * 1024);
        long uploaded = manager.uploadTester.bytes;
        long uploadsReceived = WifiTestSupport.count("POST /speedtest/upload");
        assertTrue(uploaded > 0);
        assertTrue(uploaded <= uploadsReceived * 512L * 1024);

        // the figures are those bytes over the time each phase took (bytes per second in an int: a
        // loopback past 2 GB/s shows that maximum)
        long downloadMs = manager.downloadTester.endTime - manager.downloadTester.startTime;
        long uploadMs = manager.uploadTester.endTime - manager.uploadTester.startTime;
        double expectedDownload = Math.min(Integer.MAX_VALUE, downloaded * 1000.0 / downloadMs);
        double expectedUpload = Math.min(Integer.MAX_VALUE, uploaded * 1000.0 / uploadMs);
        assertEquals(expectedDownload, recorder.download, expectedDownload * 1e-6 + 1);
        assertEquals(expectedUpload, recorder.upload, expectedUpload * 1e-6 + 1);
        assertTrue(recorder.realTimeSamples > 0);
        assertEquals(-1, recorder.ping); // no ping program on this host
    }

    @Test
    public void noConnectivityEndsTheTestBeforeAnyTransfer() throws Exception {
        WifiTestSupport.joinWifi(app, true);
        CloudStubServer.failNext("/generate_204", 500, "");
        Recorder recorder = startTest(-1f, -1f);
        MainLooperWait.await("speed test end", 60000, 100, () -> recorder.ended);

        assertEquals("[connectivity, ping, end false 10 3]", recorder.phases.toString());
        assertEquals(0, WifiTestSupport.count("GET /speedtest/download"));
    }

    static class Recorder implements NetworkConnectVpnTestCallback {
        final List<String> phases = Collections.synchronizedList(new ArrayList<String>());
        volatile boolean ended;
        volatile float download = -1;
        volatile float upload = -1;
        volatile int ping;
        volatile int realTimeSamples;

        @Override
        public void onConnectivityStart() {
            phases.add("connectivity");
        }

        @Override
        public void onConnectivityEnd() {
        }

        @Override
        public void onPingStart() {
            phases.add("ping");
        }

        @Override
        public void onPingEnd(int latency) {
            ping = latency;
        }

        @Override
        public void onDownloadStart() {
            phases.add("download");
        }

        @Override
        public void onRealTimeSpeed(float mbps) {
            realTimeSamples++;
        }

        @Override
        public void onDownloadEnd(float speed, float maxSpeed) {
            download = speed;
        }

        @Override
        public void onDownloadFailed() {
            phases.add("download failed");
        }

        @Override
        public void onSpeedTestMiddle() {
            phases.add("middle");
        }

        @Override
        public void onUploadStart() {
            phases.add("upload");
        }

        @Override
        public void onUploadEnd(float speed, float maxSpeed) {
            upload = speed;
        }

        @Override
        public void onUploadFailed() {
            phases.add("upload failed");
        }

        @Override
        public void onSpeedTestEnd(boolean success, int stage, int code) {
            phases.add("end " + success + " " + stage + " " + code);
            ended = true;
        }
    }
}
