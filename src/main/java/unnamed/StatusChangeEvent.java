package unnamed;

/**
 * A connection state change with its statistics, sent by the service process as JSON (extra
 * "event_gson" of VPN_SERVICE_TASK_intl) and posted to the UI (EventBus). eventType is the state
 * (7 connected, 8 disconnected); isStart is true for a disconnect the user asked for.
 */
public class StatusChangeEvent {
    public int eventType;
    public boolean isStart;
    public String server = "";
    public String regionId;
    public int connectTime;
    /** When the connection started (ms). */
    public long startTime;
    public long rxBytes;
    public long txBytes;
    public float maxDownSpeed;
    public float maxUpSpeed;
    public long downBytesSum;
    public long upBytesSum;
    public long downDurSum;
    public long upDurSum;
    public float avgDownSpeed;
    public float avgUpSpeed;
}
