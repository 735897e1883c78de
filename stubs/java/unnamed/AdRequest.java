package unnamed;

/**
 * Stand-in for the Mobile Ads SDK (rewarded video): an ad request, made with
 * {@code new AdRequest.Builder().build()}.
 */
public class AdRequest {
    /** Read by the Mobile Ads internals in unnamed (FallbackFunction): load timeout and latency label. */
    public long timeoutMillis;
    public String latencyLabel;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
