/*
 * Pauses and resumes an incentive video by forwarding to its Mp4Viewer; resume calls the viewer's
 * play.
 */
package unnamed;

import com.us.imp.player.Mp4Viewer;

/** An incentive video's player controls. */
public class VideoPlayer {
    public final Mp4Viewer viewer;

    public VideoPlayer(Mp4Viewer viewer) {
        this.viewer = viewer;
    }

    public void pause() {
        viewer.pause();
    }

    public void resume() {
        viewer.play();
    }
}
