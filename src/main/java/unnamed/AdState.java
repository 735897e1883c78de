package unnamed;

/** The server's "state" of an ad; only NORMAL ads are shown from the cache. */
public enum AdState {
    NORMAL(0), PAUSED(1), DELETED(2);

    public final int code;

    AdState(int code) {
        this.code = code;
    }
}
