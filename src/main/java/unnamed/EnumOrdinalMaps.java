/*
 * Translates enum ordinals into fixed case numbers, 1 to 7 for AdDisplayState and 1 to 3 for
 * PlayerCommand, for use by switch statements. Each array is sized to its enum's value count and
 * indexed by ordinal, so a constant's number does not depend on its position in the enum. Any
 * constant not listed keeps 0.
 */
package unnamed;

public final class EnumOrdinalMaps {
    public static final int[] displayStateMap = new int[AdDisplayState.values().length];
    public static final int[] playerCommandMap;

    static {
        try {
            // Each assignment has its own try so that a constant missing from the enum at run
            // time, which throws NoSuchFieldError, leaves only that slot at 0 instead of failing
            // class initialization.
            displayStateMap[AdDisplayState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayStateMap[AdDisplayState.DISPLAYED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayStateMap[AdDisplayState.EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayStateMap[AdDisplayState.SCRIPT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayStateMap[AdDisplayState.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayStateMap[AdDisplayState.DISPLAYABLE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            displayStateMap[AdDisplayState.LODING.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        playerCommandMap = new int[PlayerCommand.values().length];
        try {
            playerCommandMap[PlayerCommand.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            playerCommandMap[PlayerCommand.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            playerCommandMap[PlayerCommand.PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
