/*
 * Drives the ad SDK's loaders against the local ad server, which AdTestSupport.start resets before
 * each test. It then reads the resulting views by their ViewIds. Results reach the test through
 * one shared callback that stores the loaded view or the error code in the fields below. await
 * runs the main looper until one of them changes. The preload test depends on its order: preload,
 * wait for the task to finish, then load from the cache.
 */
package com.us.imp;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static com.us.imp.AdTestSupport.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.us.server.AdServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdCache;
import unnamed.AdLoader;
import unnamed.ContentLoader;
import unnamed.ViewIds;

/** Job 39: ad slots filled from the ad server, and left empty when it has no ads. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    AdServerStub server;
    Activity activity;
    final View[] loaded = new View[1];
    /**
     * Zero means no failure has been reported yet, so the waits treat any nonzero code as the
     * signal; the preload test resets it to zero before its second load.
     */
    final int[] failed = {0};

    final AdLoader.Callback callback = new AdLoader.Callback() {
        @Override
        public void onAdLoaded(View adView) {
            loaded[0] = adView;
        }

        @Override
        public void onAdFailed(int errorCode) {
            failed[0] = errorCode;
        }
    };

    @Before
    public void setUp() {
        server = AdTestSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns null instead of throwing when the id is absent, so an assertion fails with null; for
     * example, a missing tv_btn makes the Install check compare against null.
     */
    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void bannerSlotShowsTheServersFirstAd() {
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        AdLoader.show(1, layout);
        await("banner", () -> "Ad 1-1".equals(text(layout, ViewIds.tv_title)));
        assertEquals("Install", text(layout, ViewIds.tv_btn));
        assertEquals("An ad for placement 1", text(layout, ViewIds.tv_description));
        // requested matches by prefix, so extra query parameters after tabid=0 still pass.
        assertTrue(requested("GET /ads?posid=1&pg=0&adn=1&offset=0&tabid=0"));

        AdLoader.clear(layout);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void resultSlotGetsA300x250Banner() {
        AdLoader.load(4, activity, callback);
        await("ad", () -> loaded[0] != null);
        assertEquals("Ad 4-1", text(loaded[0], ViewIds.tv_title));
        // the picture opens the ad as the rest of the card does
        assertTrue(loaded[0].findViewById(ViewIds.img_mainbackground).hasOnClickListeners());
    }

    @Test
    public void slotWithoutAdsStaysEmpty() {
        // With the count for posid "4" set to zero the server answers with no ads, and the loader
        // reports code 102 instead of a view.
        server.setCount("4", 0);
        AdLoader.load(4, activity, callback);
        await("failure", () -> failed[0] != 0);
        assertEquals(102, failed[0]);
        assertNull(loaded[0]);
    }

    @Test
    public void dialogContentComesFromThePreloadedSlot() {
        ContentLoader.load(3, activity, callback);
        // Checked without await: before any preload the loader reports 112 at once, so the
        // callback has to run synchronously.
        assertEquals(112, failed[0]);

        AdLoader.preload(new int[]{3});
        // Waits on the preload AsyncTask itself, so the cache check below runs only once the task
        // has finished.
        await("preload", () -> AdLoader.preloads.get(3).getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(3, AdCache.getInstance().get("3_0_0").ads.size());
        failed[0] = 0;
        ContentLoader.load(3, activity, callback);
        assertEquals(0, failed[0]);
        assertEquals("Ad 3-1", text(loaded[0], ViewIds.tv_title));
    }
}
