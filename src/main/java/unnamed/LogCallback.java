package unnamed;

/** Engine log lines, as OpenVpnApi passes them on ("fatal_" prefix on error entries). */
public interface LogCallback extends VpnLibListener {
    void onLog(String log);
}
