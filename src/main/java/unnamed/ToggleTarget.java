package unnamed;

/** Something switched on or off; apply(state) shows the given state, state is the current one. */
public abstract class ToggleTarget {
    public boolean state;

    public abstract void apply(boolean state);
}
