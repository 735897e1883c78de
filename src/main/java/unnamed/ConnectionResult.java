package unnamed;

/**
 * A finished connection as the result screen shows it ("str_result" JSON): duration, bytes up and
 * down, and the region.
 */
public class ConnectionResult {
    public long durationMillis;
    public long uploadBytes;
    public long downloadBytes;
    public String regionId;
}
