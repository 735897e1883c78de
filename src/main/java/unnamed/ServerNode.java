/*
 * A server entry that decides whether it may still be used today. isUnderDailyLimit compares
 * today's connection count for the server, taken from the connect stats in VpnPrefs, against
 * threshold, or against newUserThreshold during a new-user window. compareTo, getBucket and
 * getCost rank nodes from that answer, and compareTo puts "optimal:" labels first.
 */
package unnamed;

import com.google.gson.Gson;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class ServerNode implements Comparable {
    public String label;
    public String host;
    public String strategy;
    public String tag;
    public int priority;
    public int fallbackCount;
    public int newUserThreshold;
    public int threshold;

    public ServerNode(String label, String host, String strategy, String tag, int priority, int count, int lowThreshold, int threshold) {
        this.label = label;
        this.host = host;
        this.strategy = strategy;
        this.tag = tag;
        this.priority = priority;
        // The count and lowThreshold arguments are stored as fallbackCount and newUserThreshold.
        this.fallbackCount = count;
        this.newUserThreshold = lowThreshold;
        this.threshold = threshold;
    }

    /**
     * 判断该服务器今日的连接次数是否仍低于阈值。
     *
     * {@link #fallbackCount} 为 0 时不做限制。
     * @return {@code true} 表示当前可用。
     */
    public boolean isUnderDailyLimit() {
        if (fallbackCount == 0) {
            return true;
        }

        // 统计不是今天的，清空
        ConnectStats stats = VpnPrefs.getInstance().getConnectStats();
        // Stats from an earlier day are cleared and saved, so the counts restart each day.
        if (!DateUtils.isToday(stats.lastConnectTime) && !stats.serverStats.isEmpty()) {
            stats.serverStats.clear();
            VpnPrefs.getInstance().saveConnectStats(stats);
        }

        String name = ConnectStats.extractServerName(label);
        int count = stats.serverStats.get(name) != null ? stats.serverStats.get(name).intValue() : 0;
        
        // 是否新用户阈值判断
        boolean inNewUserDays = false;
        // pendingUpload and uploadEnabled are static, and the shown code only sets them to true.
        // Once the day window or the connect count is exceeded, that check is skipped on later
        // calls in this process.
        if (!ConnectStats.pendingUpload) {
            int newUserDays = RemoteConfigManager.getIntPref("new_user_day_count", 0);
            Date installDate = new Date(VpnPrefs.getInstance().getAppFirstLaunchTime());
            Date nowData = new Date(System.currentTimeMillis());
            Calendar firstCal = MiscUtils.calendarAt(installDate);
            Calendar current = MiscUtils.calendarAt(nowData);
            long diffDay = 0L;
            // Counts one-day steps until the install calendar is no longer before now. With
            // new_user_day_count 7, an install 3 steps back is still inside the window.
            while (firstCal.before(current)) {
                firstCal.add(Calendar.DATE, 1);
                diffDay++;
            }

            if (diffDay < newUserDays) {
                inNewUserDays = true;
            } else {
                ConnectStats.pendingUpload = true;
            }
        }

        boolean inNewUserCount = false;
        if (inNewUserDays) {
            if (!ConnectStats.uploadEnabled) {
                int newUserCount = RemoteConfigManager.getIntPref("new_user_connect_count", 1000);
                int count1 = VpnPrefs.getInstance().getConnectCount();
                // With the default new_user_connect_count of 1000, a total connect count of 999
                // keeps the new-user limit and 1000 ends it.
                if (count1 < newUserCount) {
                    inNewUserCount = true;
                } else {
                    ConnectStats.uploadEnabled = true;
                }
            }
        }

        if (inNewUserCount) {
            return count < newUserThreshold;
        } else {
            return count < threshold;
        }
    }

    @Override
    public int compareTo(Object o) {
        ServerNode other = (ServerNode) o;

        // Bucket 0 is for optimal nodes, 1 for nodes under their limit and 2 otherwise, compared
        // in ascending order. Each comparison re-reads the stored stats and may rewrite them.
        int selfBucket = isOptimal() ? 0 : isUnderDailyLimit() ? 1 : 2;
        int otherBucket = other.isOptimal() ? 0 : other.isUnderDailyLimit() ? 1 : 2;

        return selfBucket - otherBucket;
    }

    public int getBucket() {
        return isUnderDailyLimit() ? 1 : 2;
    }
    
    public boolean isOptimal() {
        return label.startsWith("optimal:");
    }

    @Override
    public String toString() {
        return toJson(this);
    }

    public static String toJson(ServerNode node) {
        String json = new Gson().toJson(node);
        String message = "to json " + json;
        AppLogger.debug();
        return json;
    }

    /**
     * A node over its limit costs fallbackCount. With fallbackCount 0 the node is never over its
     * limit, so its cost is 0.
     */
    public int getCost() {
        if (isUnderDailyLimit()) {
            return 0;
        } else {
            return fallbackCount;
        }
    }
}
