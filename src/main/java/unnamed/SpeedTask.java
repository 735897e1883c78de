package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Counts the devices sharing the current Wi-Fi network: this device plus every neighbour of its
 * /24 subnet that the kernel's ARP table (/proc/net/arp) knows. Each address of the subnet is sent
 * one small UDP datagram first, so that neighbours answer ARP and show up in the table. The count
 * stops at maxCount (the check thread passes 10, shown as "10+").
 */
public class SpeedTask {
    public static final String ARP_TABLE = "/proc/net/arp";

    public final int maxCount;
    public final SpeedTaskListener listener;
    public volatile boolean aborted;
    public Future<?> future;
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public SpeedTask(int maxCount, SpeedTaskListener listener) {
        this.maxCount = maxCount;
        this.listener = listener;
    }

    public Future<?> execute() {
        future = executor.submit(this::run);
        return future;
    }

    public void abort() {
        aborted = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    public final void run() {
        int count = 1;
        listener.onDeviceCount(count);
        int ip = localAddress();
        if (ip == 0) {
            return;
        }
        // WifiInfo holds the address in little-endian order: the lowest byte is the first octet.
        String prefix = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
        String self = prefix + ((ip >> 24) & 0xff);
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            byte[] payload = new byte[1];
            for (int host = 1; host < 255 && !aborted; host++) {
                try {
                    socket.send(new DatagramPacket(payload, 1, InetAddress.getByName(prefix + host), 9));
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            AppLogger.e();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        Set<String> seen = new HashSet<>();
        for (int round = 0; round < 4 && !aborted && count < maxCount; round++) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                return;
            }
            for (String neighbour : readArpTable(prefix)) {
                if (!neighbour.equals(self) && seen.add(neighbour) && count < maxCount) {
                    count++;
                    listener.onDeviceCount(count);
                }
            }
        }
    }

    public static int localAddress() {
        try {
            Context context = FreeVPNApplication.instance;
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? 0 : info.getIpAddress();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Addresses of complete ARP entries (flags 0x2) that start with prefix. */
    public static Set<String> readArpTable(String prefix) {
        Set<String> result = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 4 && cols[0].startsWith(prefix) && "0x2".equals(cols[2])
                        && !"00:00:00:00:00:00".equals(cols[3])) {
                    result.add(cols[0]);
                }
            }
        } catch (Exception e) {
            // no table: only this device is counted
        }
        return result;
    }
}
