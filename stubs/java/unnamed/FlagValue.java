package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement phenotype flag; it reads its default (no flag service here). Members its callers use only. */
public class FlagValue<T> {
    public final FlagConfig config;
    public final String name;
    public final T defaultValue;

    public FlagValue(FlagConfig config, String name, T defaultValue) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static FlagValue<Boolean> createBoolean(FlagConfig config, String name, boolean defaultValue) {
        return new FlagValue<>(config, name, defaultValue);
    }

    public static FlagValue<Long> createLong(FlagConfig config, String name, long defaultValue) {
        return new FlagValue<>(config, name, defaultValue);
    }

    public T get() {
        return defaultValue;
    }
}
