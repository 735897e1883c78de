package unnamed;

/** Mp4Player: a caller's wanted state; the state machine then steps toward it. */
public class TargetStateTask implements Runnable {
    public final Mp4Player.PlayerModel model;
    public final int state;

    public TargetStateTask(Mp4Player.PlayerModel model, int state) {
        this.model = model;
        this.state = state;
    }

    @Override
    public void run() {
        model.requestedState = state;
        model.runCurrentState();
    }
}
