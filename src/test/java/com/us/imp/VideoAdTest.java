/*
 * Exercises two ad formats outside the normal loaders. Each test asks AdServerStub for a page,
 * parses its first ad with AdParser, writes the media to a temp file and hands that file to the
 * player or the activity. The VAST test then polls the server's recorded requests for tracking
 * pixels. The brand test inspects the activity's WebView and image container.
 */
package com.us.imp;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static com.us.imp.AdTestSupport.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.os.Looper;

import com.us.imp.player.Mp4Viewer;
import com.us.server.AdServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AdInfo;
import unnamed.AdParser;
import unnamed.VastMediaPlayer;
import unnamed.ViewIds;

/** Job 41: brand and video ads: a VAST video plays to its end event; a brand picture ad shows its page. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    AdServerStub server;

    @Before
    public void setUp() {
        server = AdTestSupport.start();
        // Every data source reports a 2000 ms duration and no preparation delay, so the video ends
        // after two seconds of looper time whatever the file holds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void videoAdPlaysToItsCompleteEvent() throws Exception {
        // Makes posid "6" a video ad, so its complete pixel carries the package com.example.ad6_1.
        server.setVideo("6", true);
        JSONObject page = new JSONObject(server.page(Collections.singletonMap("posid", "6")));
        AdInfo ad = AdParser.parse("6", page.getJSONArray("ads").getJSONObject(0), "0");
        File video = File.createTempFile("video-ad", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Mp4Viewer viewer = new Mp4Viewer(activity);
        VastMediaPlayer player = new VastMediaPlayer(viewer, ad, video.getPath());
        // Hands the viewer a 16x16 surface through its own listener before play is called, since
        // nothing draws the view here.
        viewer.surfaceListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 16);
        player.play();

        // Allows up to 10 s of real time; each round moves the looper 100 ms, so the 2000 ms video
        // needs about 20 rounds. The loop does not fail by itself; the assertion after it does.
        long end = System.currentTimeMillis() + 10000;
        while (!requested("GET /track/vast/complete") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(requested("GET /track/vast/complete?pkg=com.example.ad6_1"));
        // The impression and start pixels may arrive after the complete one, so they get their own
        // wait.
        await("start pixels", () -> requested("GET /track/vast/impression") && requested("GET /track/vast/start"));
        assertTrue(player.completed);
        player.release();
    }

    @Test
    public void brandImageAdShowsItsPictureAndPageUntilScreenOff() throws Exception {
        JSONObject json = new JSONObject(server.page(Collections.singletonMap("posid", "5")))
                .getJSONArray("ads").getJSONObject(0);
        AdInfo ad = AdParser.parse("5", json, "0");
        File picture = File.createTempFile("brand-ad", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(AdServerStub.png(5));
        }
        HashMap<String, String> assets = new HashMap<>();
        assets.put(ad.imageUrl, picture.getPath());
        // The activity is built with no intent, so the ad and its assets are handed over through
        // these static fields, set before the build.
        BrandScreenDetailImageActivity.pendingAd = ad;
        BrandScreenDetailImageActivity.pendingAssets = assets;

        BrandScreenDetailImageActivity activity = Robolectric.buildActivity(BrandScreenDetailImageActivity.class).setup().get();
        assertEquals(server.base() + "/landing/com.example.ad5_1", shadowOf(activity.webView).getLastLoadedUrl());
        FrameLayout container = activity.findViewById(ViewIds.feed_item_image_view);
        assertTrue(container.getChildAt(0) instanceof ImageView);

        // A SCREEN_OFF broadcast sent through the activity finishes it once the looper idles.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
