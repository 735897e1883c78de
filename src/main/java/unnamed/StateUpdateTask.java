package unnamed;

/**
 * Mp4Player: records the state reached, then takes the next step toward the requested one. A
 * state the player reached by itself (completed, error) becomes the requested one, so playback
 * does not start over.
 */
public class StateUpdateTask implements Runnable {
    public final Mp4Player.PlayerModel model;
    public final int state;

    public StateUpdateTask(Mp4Player.PlayerModel model, int state) {
        this.model = model;
        this.state = state;
    }

    @Override
    public void run() {
        model.currentState = state;
        if (state == Mp4Player.COMPLETED || state == Mp4Player.ERROR) {
            model.requestedState = state;
        }
        model.runCurrentState();
    }
}
