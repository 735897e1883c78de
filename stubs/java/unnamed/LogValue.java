package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement logger's safe value wrapper (zzeh.zzn). Members its callers use only. */
public final class LogValue {
    public final String value;

    private LogValue(String value) {
        this.value = value;
    }

    public static LogValue of(String value) {
        return value == null ? null : new LogValue(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
