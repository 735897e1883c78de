/*
 * Full-screen video screen that hosts a VastMediaPlayer on a TextureView, with flags that gate
 * playback and closing. ReceiverListener and onResume request playback, and that request only sets
 * waitingToResume. A surface that arrives while a player exists is stored and marks the player
 * ready. Back presses and root-view taps close the screen only once canClose is set, and onDestroy
 * releases the player and unregisters the listener.
 */
package com.us.imp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventType;
import unnamed.AppContextHolder;
import unnamed.MiscUtils;
import unnamed.ResLayouts;
import unnamed.VastMediaPlayer;
import unnamed.ViewIds;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FullScreenVideoActivity extends Activity implements View.OnClickListener, TextureView.SurfaceTextureListener {

    public VastMediaPlayer mPlayer;
    public SurfaceTexture videoSurfaceTexture;
    public Handler    handler1;
    /**
     * Becomes true only when a surface texture arrives while mPlayer is non-null.
     */
    public boolean    isPlayerReady = false;
    public boolean waitingToResume = false;
    public boolean autoPlayEnabled = false;
    public boolean canClose = false;
    public ReceiverListener receiverListener = null;

    @Override
    public void finish() {
        super.finish();
    }

    public void startPlayback() {
        // Only records the request; callers such as onResume and onUserPresent just raise this
        // flag.
        waitingToResume = true;
    }

    @Override
    public void onBackPressed() {
        // Ignores the back press until canClose is set, so the user cannot leave early.
        if (!canClose) {
            return;
        }
        super.onBackPressed();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.vast_img_volume) {
            MiscUtils.getCurrentVolume(this);
            mPlayer.toggleMute();
        } else if (id == ViewIds.learn_more || id == ViewIds.learn_more_full) {
            Map<String, String> extras = new HashMap<>();
            extras.put("from_vast_view", "2");
            // Reports the click, with extras tagging the source view as "2", before passing it to
            // the player's own click handling.
            AppContextHolder.reportEvent(EventType.CLICKED, "", "vav", 0L, null, extras);
            mPlayer.click(this);
        } else if (id == ViewIds.root_view) {
            // Tapping the background follows the same canClose rule as the back button.
            if (!canClose) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = MiscUtils.isLandscape(this);
        // Only one learn-more button shows at a time: learn_more_full in landscape, learn_more in
        // portrait.
        findViewById(ViewIds.learn_more).setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        findViewById(ViewIds.learn_more_full).setVisibility(isLandscape ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayouts.cm_activity_new_screen_video);
        // Finishes right after inflating the layout, so the activity closes as soon as it is
        // created.
        finish();
        return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        // Runs even when the player was already null, so VastReceiver stops calling into this
        // destroyed activity.
        VastReceiver.removeListener(receiverListener);
        handler1 = null;
        videoSurfaceTexture = null;
    }

    public class ReceiverListener implements VastReceiver.ScreenEventListener {
        @Override
        public void onUserPresent(Intent intent) {
            startPlayback();
        }

        @Override
        public void onScreenOff(Intent intent) {
            if (mPlayer != null) {
                // Pauses through the player's viewer; this listener only calls startPlayback again
                // on onUserPresent.
                mPlayer.viewer.pause();
            }
        }

        @Override
        public void onVolumeChanged(Intent intent) {
        }

        @Override
        public void onCloseSystemDialogs(Intent intent) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2) {
        if (mPlayer != null) {
            // Without a player the surface is ignored and isPlayerReady stays false.
            videoSurfaceTexture = paramSurfaceTexture;
            isPlayerReady = true;
            if (waitingToResume)
                startPlayback();
        }
    }

    /**
     * Returning true tells the TextureView to release the texture itself; this class keeps no
     * reference to it afterwards.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture paramSurfaceTexture) {
        // Clears the reference only when it matches the stored surface, so a callback for a
        // different texture leaves the current one in place.
        if (videoSurfaceTexture == paramSurfaceTexture) {
            videoSurfaceTexture = null;
        }
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2){}

    public void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture){}


}
