package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement audience numeric filter (its comparison operators). Members its callers use only. */
public final class NumericFilter {
    public enum Operator {
        UNKNOWN_COMPARISON_TYPE, LESS_THAN, GREATER_THAN, EQUAL, BETWEEN
    }
}
