package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement phenotype flag namespace. Members its callers use only. */
public class FlagNamespace {
    public final String name;

    public FlagNamespace(String name) {
        this.name = name;
    }

    public static FlagNamespace of(String name) {
        return new FlagNamespace(name);
    }
}
