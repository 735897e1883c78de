/*
 * RxJava function that maps each PacketEntry to its getValue() result; the activity argument is
 * not kept.
 */
package unnamed;

import io.reactivex.functions.Function;

import jp.velberia.security.vpn.ui_new.PacketManagerActivity;

public class PacketItemMapper implements Function{

    public PacketItemMapper(PacketManagerActivity activity) {}

    @Override
    public Object apply(Object o) throws Exception {
        return ((PacketEntry)o).getValue();
    }

}
