package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement phenotype flag group. Members its callers use only. */
public interface MeasurementFlag {
}
