package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service's logger (levels error, warn, info, debug, verbose); records nothing. Members its callers use only. */
public class AnalyticsLogger {
    public final Level error = new Level();
    public final Level warn = new Level();
    public final Level info = new Level();
    public final Level debug = new Level();
    public final Level verbose = new Level();

    public static class Level {
        public void log(String message) {
        }

        public void log(String message, Object arg) {
        }

        public void log(String message, Object arg1, Object arg2) {
        }

        public void log(String message, Object arg1, Object arg2, Object arg3) {
        }

        public void writeWith(String message, Object arg) {
        }

        public void write(String message) {
        }
    }

    // Added by lib-gms for the measurement copies in unnamed.

    public final Level warnLog = warn;
    public final Level errorLog = error;
    public final Level infoLog = info;
}
