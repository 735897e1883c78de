package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a fluent wrapper around a Task. Members the copies use only. */
public class TimedTask<T> implements FutureResult<T> {
    public final Object source;

    public TimedTask(Object source) {
        this.source = source;
    }

    public static <T> TimedTask<T> from(Object task) {
        return task instanceof TimedTask ? (TimedTask<T>) task : new TimedTask<T>(task);
    }
}
