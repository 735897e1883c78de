/*
 * Shows an Mp4Player's video on a TextureView. Surface creation and destruction are forwarded to
 * the player's playback thread, and play, pause, stop, reset and release become numeric target
 * states posted to the player. onMeasure sizes the view from the video dimensions according to
 * scaleType. While the view is attached it listens for screen, unlock and volume broadcasts
 * through VastReceiver. Screen-off pauses a playing video, and the next onUserPresent resumes it.
 * Every constructor calls initPlayer, so player is set before any other method runs.
 */
package com.us.imp.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.us.imp.VastReceiver;

import unnamed.AppContextHolder;
import unnamed.MiscUtils;
import unnamed.Mp4Player;
import unnamed.SurfaceUpdateTask;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class Mp4Viewer extends TextureView implements VastReceiver.ScreenEventListener {
    public Mp4Player player;
    public int videoWidth;
    public int videoHeight;
    // 1: fit the video inside the view, 2: fill the view with the video
    public int scaleType = 2;
    /**
     * Set only when onScreenOff paused a playing video. onUserPresent therefore resumes only
     * playback that the viewer itself paused.
     */
    public boolean pausedByVolume = false;

    public SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (player != null) {
                Mp4Player.PlayerModel controller = player.model;
                // Posts a task with a null surface on the playback thread so the player stops
                // drawing to the texture. Returning true tells TextureView to release the
                // SurfaceTexture itself.
                Mp4Player.PlaybackThread.post(controller.playbackThread, new SurfaceUpdateTask(controller, null));
            }
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (player != null) {
                // A new Surface wraps each texture that becomes available, and it is handed to the
                // player on its playback thread rather than set on the UI thread.
                Surface videoSurface = new Surface(surface);
                Mp4Player.PlayerModel controller = player.model;
                Mp4Player.PlaybackThread.post(controller.playbackThread, new SurfaceUpdateTask(controller, videoSurface));
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };


    public final void initPlayer() {
        player = new Mp4Player(getContext());
        setSurfaceTextureListener(surfaceListener);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(false);
    }

    public void pause() {
        player.postState(4);
    }

    @Override
    public void onScreenOff(Intent intent) {
        boolean isScreenOn = MiscUtils.isScreenOn2(AppContextHolder.context);
        // 3 is the state play() posts, so only a video the viewer was asked to play gets paused,
        // and only when isScreenOn2 reports the screen off.
        if (player != null && player.model.requestedState == 3 && !isScreenOn) {
            pausedByVolume = true;
            pause();
        }
    }

    public void reset() {
        player.postState(0);
    }

    public void play() {
        player.postState(3);
    }

    public void stop() {
        player.postState(6);
    }

    public int getCurrentPosition() {
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Before the player has created its MediaPlayer, the position reads as 0.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getTargetState() {
        return player.model.requestedState;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on each attach and is undone on detach. Detach is wrapped so that
        // an exception while unregistering does not escape view teardown.
        VastReceiver.register(getContext());
        VastReceiver.addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            VastReceiver.removeListener(this);
            VastReceiver.unregister(getContext());
        } catch (Throwable throwable) {
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;

        // getDefaultSize returns the spec size for AT_MOST or EXACTLY and the video size for
        // UNSPECIFIED, so measuring starts from the space offered.
        videoWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        videoHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        // Fit mode shrinks the side that is too long so the video's aspect ratio fits inside the
        // box, comparing ratios by cross-multiplying. For a 1920x1080 video in a 1000x1000 spec,
        // 1920*1000 > 1000*1080, so height = 1080*1000/1920+1 = 563 and the view measures
        // 1000x563.
        if (scaleType == 1) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                if (this.videoWidth * videoHeight > videoWidth * this.videoHeight) {
                    videoHeight = this.videoHeight * videoWidth / this.videoWidth + 1;
                } else if (this.videoWidth * videoHeight < videoWidth * this.videoHeight) {
                    videoWidth = this.videoWidth * videoHeight / this.videoHeight + 1;
                }
            }
        } else if (scaleType == 2) {

            if (this.videoWidth > 0 && this.videoHeight > 0) {
                // Fill mode enlarges a side instead, so the view covers the box and overflows one
                // side. For the same video in 1000x1000, width = 1920*1000/1080+1 = 1778. The +1
                // rounds up the truncated division; while either video dimension is 0, the spec
                // size is kept.
                if (this.videoWidth * videoHeight <= videoWidth * this.videoHeight) {
                    if (this.videoWidth * videoHeight < videoWidth * this.videoHeight) {
                        videoHeight = this.videoHeight * videoWidth / this.videoWidth + 1;
                    }

                } else {

                    videoWidth = this.videoWidth * videoHeight / this.videoHeight + 1;

                }
            }
        }

        setMeasuredDimension(videoWidth, videoHeight);
    }

    public void setAutoPlay(boolean autoPlay) {
        if (player != null) player.autoStart = autoPlay;
    }

    public void setBackgroundColor(int color) {
        // TextureView rejects background drawables for apps targeting API 24 or higher, so the
        // call is dropped there.
        if (getContext().getApplicationInfo().targetSdkVersion <= 23) {
            super.setBackgroundColor(color);
        }
    }

    public void setDuration(int duration) {
        if (player != null) {
            player.duration = duration;
        }
    }

    public void setMp4ErrorListener(MediaPlayer.OnErrorListener errorListener) {
        player.errorListener = errorListener;
    }

    /**
     * Stores the listener as the player's video-size listener.
     */
    public void setMp4ProgressListener(Mp4Player.VideoSizeListener sizeListener) {
        player.sizeListener = sizeListener;
    }

    /**
     * Stores the listener as the player's progress listener.
     */
    public void setMp4StateListener(Mp4Player.ProgressListener progressListener) {
        player.progressListener = progressListener;
    }

    public SystemVolumeChangedListener systemVolumeChangedListener;

    public void setOnSystemVolumeChangedListener(SystemVolumeChangedListener l) {
        this.systemVolumeChangedListener = l;
    }

    public interface SystemVolumeChangedListener {
        void onSystemVolumeChanged();
    }

    public Mp4Viewer(Context context) {
        super(context);
        initPlayer();
    }

    public Mp4Viewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public Mp4Viewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setSupportAudio(boolean enable) {
        player.audioEnabled = enable;
    }

    public void stopPlayback() {
        player.postState(7);
    }

    public void release() {
        player.postState(Mp4Player.RELEASED);
    }

    @Override
    public void onVolumeChanged(Intent intent) {
        if (systemVolumeChangedListener != null) systemVolumeChangedListener.onSystemVolumeChanged();
    }

    @Override
    public void onCloseSystemDialogs(Intent intent) {

    }

    @Override
    public void onUserPresent(Intent intent) {
        // 6 is the state stop() posts, so a video stopped after being paused by screen-off stays
        // stopped.
        if (player != null && player.model.requestedState != 6) {
            if (pausedByVolume) {
                pausedByVolume = false;
                play();
            }

        }
    }

    public void setVolume(float left, float right) {
        // Each channel is clamped to [0,1]; setVolume(1.5f, -0.2f) stores 1 and 0. The values are
        // kept on the player even before a MediaPlayer exists.
        if (left < 0f) {
            player.leftVolume = 0f;
        } else if (left > 1f) {
            player.leftVolume = 1f;
        } else {
            player.leftVolume = left;
        }

        if (right < 0f) {
            player.rightVolume = 0f;
        } else if (right > 1f) {
            player.rightVolume = 1f;
        } else {
            player.rightVolume = right;
        }

        if (player.mediaPlayer != null)
            try {
                // Applied at once when a MediaPlayer exists. An exception from setVolume, such as
                // one thrown in an invalid player state, is ignored.
                player.mediaPlayer.setVolume(player.leftVolume, player.rightVolume);
            } catch (Exception e) {
            }

    }

}
