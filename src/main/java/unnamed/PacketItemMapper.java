package unnamed;

import jp.velberia.security.vpn.ui_new.PacketManagerActivity;

/**
 * Maps a PacketEntry to its value. The activity argument is not kept.
 */
public class PacketItemMapper implements ThrowingFunction{

    public PacketItemMapper(PacketManagerActivity activity) {}

    @Override
    public Object apply(Object o) throws Exception {
        return ((PacketEntry)o).getValue();
    }

}
