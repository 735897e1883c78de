/*
 * Holds a static lookup table, sized to the number of StateTypes.State constants, that maps slot
 * indexes to case numbers 1 through 7 for a switch. For example, slot 3 maps to 1 and slot 0 maps
 * to 6. Each store sits in its own try that ignores NoSuchFieldError, so a failure in one store
 * skips only that slot.
 */
package unnamed;

public final class StateIndexMap {
    public static final int[] stateIndexMap;

    static {
        // Slots not set below stay 0, which matches none of the case numbers 1 to 7.
        stateIndexMap = new int[StateTypes.State.values().length];

        try {
            StateIndexMap.stateIndexMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            StateIndexMap.stateIndexMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            StateIndexMap.stateIndexMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            StateIndexMap.stateIndexMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            StateIndexMap.stateIndexMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            StateIndexMap.stateIndexMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            StateIndexMap.stateIndexMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
