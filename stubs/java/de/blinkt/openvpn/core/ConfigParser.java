// Stand-in for the OpenVPN for Android library's config parser (de.blinkt.openvpn.core.ConfigParser):
// reads the OpenVPN config text the app got from the server into a VpnProfile.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import de.blinkt.openvpn.VpnProfile;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String msg) {
            super(msg);
        }
    }

    private String remoteHost;
    private String remotePort = "1194";
    private String proto;
    private boolean authUserPass;
    private String connectRetryMax;
    private boolean client;

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            // Splits on whitespace only, so quoted arguments, escapes and inline <ca>-style blocks
            // are not read as the library's parser reads them, and any directive not listed below
            // is ignored.
            String[] args = line.split("\\s+");
            switch (args[0]) {
                case "client":
                    client = true;
                    break;
                case "remote":
                    if (args.length < 2) {
                        throw new ConfigParseError("remote needs a host");
                    }
                    // Only the first remote is kept; the library keeps each remote line as its own
                    // connection entry.
                    if (remoteHost == null) {
                        remoteHost = args[1];
                        if (args.length > 2) {
                            remotePort = args[2];
                        }
                        if (args.length > 3) {
                            proto = args[3];
                        }
                    }
                    break;
                case "proto":
                    if (args.length > 1) {
                        proto = args[1];
                    }
                    break;
                case "auth-user-pass":
                    authUserPass = true;
                    break;
                case "connect-retry-max":
                    if (args.length > 1) {
                        connectRetryMax = args[1];
                    }
                    break;
                default:
                    break;
            }
        }
        if (remoteHost == null) {
            throw new ConfigParseError("No remote in config");
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (remoteHost == null) {
            throw new ConfigParseError("config not parsed");
        }
        VpnProfile profile = new VpnProfile("converted Profile");
        profile.mServerName = remoteHost;
        profile.mServerPort = remotePort;
        profile.mUseUdp = proto == null || !proto.startsWith("tcp");
        profile.mAuthenticationType = authUserPass ? VpnProfile.TYPE_USERPASS : 2;
        profile.mConnectRetryMax = connectRetryMax;
        return profile;
    }
}
