package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConnectStats {

    @Expose
    @SerializedName("last_connect_time")
    public Long lastConnectTime = 0L;

    @Expose
    @SerializedName("server_stats")
    public Map<String, Integer> serverStats = new HashMap<>();

    /**
     * 服务器名称简单处理
     * 带有-则截取
     */
    public static String extractServerName(String serverName) {
        if (serverName == null) {
            return "";
        }
        // Cuts at the last hyphen, so "us-east-2" becomes "us-east". Names without one stay whole,
        // and null gives "".
        int index = serverName.lastIndexOf("-");
        if (index == -1) {
            return serverName;
        } else {
            return serverName.substring(0, index);
        }
    }

    /**
     * 更新连接统计数据
     */
    public static void recordConnection(String serverName) {
        //连接总次数
        VpnPrefs.getInstance().putInt("connect_count",
                VpnPrefs.getInstance().getInt("connect_count", 0) + 1);

        // The stats object is loaded, changed and saved back whole.
        ConnectStats connectStats = VpnPrefs.getInstance().getConnectStats();

        //记录上次连接时间
        connectStats.lastConnectTime = System.currentTimeMillis();

        //简单处理服务器名称
        String key = extractServerName(serverName);
        //记录服务器对应连接次数
        if (connectStats.serverStats.containsKey(key)) {
            // Counts are keyed by the trimmed name, so "us-east-1" and "us-east-2" share one
            // entry.
            connectStats.serverStats.put(key, connectStats.serverStats.get(key) + 1);
        } else {
            connectStats.serverStats.put(key, 1);
        }

        VpnPrefs.getInstance().saveConnectStats(connectStats);
    }

    public static boolean pendingUpload;

    public static boolean uploadEnabled;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
