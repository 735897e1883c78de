package unnamed;

import java.util.concurrent.Callable;

import jp.velberia.security.vpn.ui_new.PacketManagerActivity;

/**
 * The remaining data (bytes) the app holds for the user, read off the main thread.
 */
public class QuoteSource implements Callable<Long> {
    public QuoteSource(PacketManagerActivity activity) {
    }

    @Override
    public Long call() {
        return RemoteConfigManager.getUserPackages();
    }
}
