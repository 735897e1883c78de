// Stand-in for the OpenVPN for Android library's PRNGFixes (old-Android SecureRandom fix):
// nothing to fix on this host.
package de.blinkt.openvpn.core;

public final class PRNGFixes {
    public static volatile boolean applied;

    public static void apply() {
        applied = true;
    }
}
