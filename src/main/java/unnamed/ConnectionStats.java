/*
 * Mutable record of one connection's timing, byte counts, transfer states, speed-tracker figures
 * and display metadata. toString reports only a subset of these fields. The volatile fields give
 * writes on one thread visibility to readers on another, while the plain fields give no such
 * guarantee.
 */
package unnamed;

import android.graphics.Bitmap;

public class ConnectionStats {
    public String vipSessionId;
    /**
     * toString subtracts this start from connectEndTime: a start of 1000 and an end of 1500 print
     * a duration of 500, and an end still at 0 prints a negative duration.
     */
    public long connectStartTime;
    public long connectEndTime;

    public String host;
    public long downBytes;
    public long upBytes;

    public String connectionId;
    /**
     * Volatile, like the states, title, description, thumbnail and finished flag, so these can be
     * written and read from different threads without locking.
     */
    public volatile String sessionKey;

    public volatile int downloadState;
    public volatile int uploadState;

    public int statusCode;
    public long elapsedTime;

    // Speed tracker stats
    public int priority = -1;
    public float lastDownMaxSpeed = 0;
    public float avgDownSpeed = 0;
    public long lastDownBytes = 0;
    public long lastDownDuration = 0;
    public float speedSample = 0;
    public long lastResetTime = 0;
    public long lastUpdateTime = 0;

    /**
     * Starts empty rather than null, so readers can use the text without a null check.
     */
    public volatile String title = "";
    public volatile String description = "";
    public volatile Bitmap thumbnail;

    public volatile boolean finished;

    /** Region of the connection, its network type while connected, and the status detail code. */
    public String regionId;
    public int netType;
    public int statusDetail;

    public ConnectionStats() {
    }

    @Override
    public String toString() {
        // The labels printed here do not all match the field names: downBytes prints as
        // "mDownBytes", upBytes as "mUpBytes" and connectionId as "conn id". Host, states and
        // display fields are left out.
        return StringUtils.newBuilder("ConnectionStartTime: ")
                .append(connectStartTime)
                .append(" , ")
                .append("ConnectionEndTime: ")
                .append(connectEndTime)
                .append(" , ")
                .append("Connection duration: ")
                .append((connectEndTime - connectStartTime))
                .append(" , ")
                .append("vipSessionId: ")
                .append(vipSessionId)
                .append(" , ")
                .append("mDownBytes: ")
                .append(downBytes)
                .append(" , ")
                .append("mUpBytes: ")
                .append(upBytes)
                .append(" , ")
                .append("lastDownMaxSpeed: ")
                .append(lastDownMaxSpeed)
                .append(" , ")
                .append("avgDownSpeed: ")
                .append(avgDownSpeed)
                .append(" , ")
                .append("lastDownBytes: ")
                .append(lastDownBytes)
                .append(" , ")
                .append("lastDownDuration: ")
                .append(lastDownDuration)
                .append(" , ")
                .append("conn id: ")
                .append(connectionId)
                .toString();
    }
}
