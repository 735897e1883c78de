package unnamed;

/** Mp4Player: enters one state (the MediaPlayer call of that state) on the playback thread. */
public class StateTransitionTask implements Runnable {
    public final Mp4Player.PlayerModel model;
    public final int state;

    public StateTransitionTask(Mp4Player.PlayerModel model, int state) {
        this.model = model;
        this.state = state;
    }

    @Override
    public void run() {
        Mp4Player.PlayerState playerState = Mp4Player.PlayerModel.stateFor(model, state);
        if (playerState != null) {
            playerState.perform();
        }
    }
}
