package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ClearcutLogger.LogEventBuilder: the bytes of one event for a logger. Members its callers use only. */
public class LogEventBuilder {
    public final ClearcutLoggerWrapper logger;
    public final byte[] bytes;
    public final Object extra;

    public LogEventBuilder(ClearcutLoggerWrapper logger, byte[] bytes, Object extra) {
        this.logger = logger;
        this.bytes = bytes;
        this.extra = extra;
    }
}
