package unnamed;


/**
 * Samples the transfer rate of a SpeedTransferTester every 200 ms: the last sample is the current
 * rate, the highest sample the peak (bytes per second).
 */
public class SpeedMonitor {
    public static final long INTERVAL = 200L;

    public long lastTime;
    public long lastBytes;
    public volatile float currentRate;
    public volatile int maxSpeed;

    public void start() {
        lastTime = System.currentTimeMillis();
        lastBytes = 0;
        currentRate = 0;
        maxSpeed = 0;
    }

    public synchronized void update(long totalBytes) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastTime;
        if (elapsed >= INTERVAL) {
            currentRate = (totalBytes - lastBytes) * 1000f / elapsed;
            maxSpeed = Math.max(maxSpeed, (int) currentRate);
            lastTime = now;
            lastBytes = totalBytes;
        }
    }

    public float getCurrentRate() {
        return currentRate;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }
}
