/*
 * Mutable session record with active and paused flags, last time, name and listener, defaulting to
 * false, 0 or null.
 */
package unnamed;

public final class SessionState {
    public boolean active = false;
    public boolean paused = false;
    public long lastTime = 0L;
    public String name;
    public SessionCallback listener = null;
}
