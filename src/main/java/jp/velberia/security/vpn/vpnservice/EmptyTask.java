/*
 * A Runnable whose run has no effect, for places that need a task doing nothing.
 */
package jp.velberia.security.vpn.vpnservice;

public class EmptyTask implements Runnable{

    @Override
    public void run() {

    }
}
