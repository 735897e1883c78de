package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): future and wrapping helpers. Members the copies use only. */
public class CommonUtils {
    public static Task withTimeout(Task task, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return TimedTask.from(task);
    }

    public static AsyncResult wrap(Object value) {
        return new AsyncResult(value);
    }
}
