package unnamed;

/** Holds an incentive video's player; the callback hears when the video ends or is closed. */
public class VideoHolder {
    public interface Callback {
        default void onCompleted() {
        }

        default void onClosed() {
        }
    }

    public VideoPlayer player;
    public Callback callback;

    public VideoHolder(VideoPlayer player, Callback callback) {
        this.player = player;
        this.callback = callback;
    }

    public void release() {
        if (player != null) {
            player.viewer.release();
            player = null;
        }
        if (callback != null) {
            callback.onClosed();
        }
    }
}
