/*
 * A static initializer fills two int arrays, each sized to its enum's constant count. Switch code
 * indexes them with ordinal() to get a stable case number. Any constant not listed keeps the value
 * 0.
 */
package unnamed;

// Maps enum ordinals to the case indexes of switch statements over those enums.
public final class SwitchMaps {
    /**
     * Case numbers follow the listing order, not the ordinals, so EQUAL maps to 3 wherever it sits
     * in NumericFilter.Operator.
     */
    public static final int[] $SwitchMap$unnamed$NumericFilter$Operator = new int[NumericFilter.Operator.values().length];
    public static final int[] $SwitchMap$unnamed$TextFilter$MatchMode;

    static {
        // Each assignment catches NoSuchFieldError on its own, so a constant missing at run time
        // leaves only its slot at 0 and does not stop class initialization.
        try {
            $SwitchMap$unnamed$NumericFilter$Operator[NumericFilter.Operator.LESS_THAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NumericFilter$Operator[NumericFilter.Operator.GREATER_THAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NumericFilter$Operator[NumericFilter.Operator.EQUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NumericFilter$Operator[NumericFilter.Operator.BETWEEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // This array is created inside the static block, so it must be assigned before the fills
        // that follow.
        $SwitchMap$unnamed$TextFilter$MatchMode = new int[TextFilter.MatchMode.values().length];
        try {
            $SwitchMap$unnamed$TextFilter$MatchMode[TextFilter.MatchMode.REGEXP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TextFilter$MatchMode[TextFilter.MatchMode.BEGINS_WITH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TextFilter$MatchMode[TextFilter.MatchMode.ENDS_WITH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TextFilter$MatchMode[TextFilter.MatchMode.PARTIAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // MatchMode cases run from REGEXP as 1 to IN_LIST as 6.
            $SwitchMap$unnamed$TextFilter$MatchMode[TextFilter.MatchMode.EXACT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TextFilter$MatchMode[TextFilter.MatchMode.IN_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
