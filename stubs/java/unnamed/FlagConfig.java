package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement phenotype flag factory. Members its callers use only. */
public class FlagConfig {
    public final FlagNamespace namespace;

    public FlagConfig(FlagNamespace namespace) {
        this.namespace = namespace;
    }
}
