/*
 * Whenever a change arrives, it reapplies the target's current state and ignores the boolean
 * passed in.
 */
package unnamed;

public final class ToggleListener implements BooleanCallback {
    public final ToggleTarget target;

    @Override
    public final void onChanged(boolean connectState) {
        this.target.apply(this.target.state);
    }

    public ToggleListener(ToggleTarget target) {
        this.target = target;
    }
}
