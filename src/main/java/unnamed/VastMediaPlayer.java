package unnamed;

import android.content.Context;

import com.us.imp.player.Mp4Viewer;

/**
 * Plays a VAST ad's video file in an Mp4Viewer and tracks its events: impression and start on the
 * first start, pause, resume, complete at the end.
 */
public class VastMediaPlayer implements Mp4Player.ProgressListener, Mp4Player.VideoSizeListener {
    public final Mp4Viewer viewer;
    public final AdInfo ad;
    public boolean started;
    public boolean completed;
    public int lastState = -1;
    public boolean muted;

    public VastMediaPlayer(Mp4Viewer viewer, AdInfo ad, String videoPath) {
        this.viewer = viewer;
        this.ad = ad;
        viewer.player.path = videoPath;
        viewer.setMp4StateListener(this);
        viewer.setMp4ProgressListener(this);
    }

    /** Mutes or unmutes the video (volume from the music stream) and tracks it. */
    public void toggleMute() {
        muted = !muted;
        float volume = muted ? 0f : MiscUtils.getCurrentVolume(viewer.getContext()) / MiscUtils.getMaxVolume(viewer.getContext());
        viewer.setVolume(volume, volume);
        VastTracking.track(ad, muted ? VastTracking.Event.MUTE : VastTracking.Event.UNMUTE);
    }

    /** The ad's "learn more": tracked, then opened. */
    public void click(Context context) {
        VastTracking.track(ad, VastTracking.Event.CLICK_TRACKING);
        MarketClickHandler.handleClick(context, ad.posId, ad, "vast", null, null);
    }

    /** Progress ticks (duration, position in ms) send the quartile events. */
    @Override
    public void onVideoSize(int duration, int position) {
        VastTracking.trackProgress(ad, duration, position);
    }

    public void play() {
        viewer.play();
    }

    @Override
    public void onProgress(int progress) {
        if (progress == Mp4Player.STARTED) {
            if (!started) {
                started = true;
                VastTracking.track(ad, VastTracking.Event.IMPRESSION);
                VastTracking.track(ad, VastTracking.Event.START);
            } else if (lastState == Mp4Player.PAUSED) {
                VastTracking.track(ad, VastTracking.Event.RESUME);
            }
        } else if (progress == Mp4Player.PAUSED) {
            VastTracking.track(ad, VastTracking.Event.PAUSE);
        } else if (progress == Mp4Player.COMPLETED && !completed) {
            completed = true;
            VastTracking.track(ad, VastTracking.Event.COMPLETE);
        }
        lastState = progress;
    }

    public void release() {
        viewer.setMp4StateListener(null);
        viewer.setMp4ProgressListener(null);
        viewer.release();
    }
}
