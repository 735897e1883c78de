package unnamed;

import android.view.Surface;

/** Mp4Player: the view's surface came (or went); with a surface, a waiting start goes on. */
public class SurfaceUpdateTask implements Runnable {
    public final Mp4Player.PlayerModel model;
    public final Surface surface;

    public SurfaceUpdateTask(Mp4Player.PlayerModel model, Surface surface) {
        this.model = model;
        this.surface = surface;
    }

    @Override
    public void run() {
        model.surface = surface;
        if (surface != null) {
            model.runCurrentState();
        }
    }
}
