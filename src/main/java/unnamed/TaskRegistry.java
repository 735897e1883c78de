package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Background tasks of the home screen by name; the screen cancels them all when it goes away.
 */
public final class TaskRegistry {
    public static final TaskRegistry INSTANCE = new TaskRegistry();

    public final Map<String, RegisteredTask> tasks = new ConcurrentHashMap<>();

    private TaskRegistry() {
    }
}
