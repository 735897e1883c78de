package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a task that fills signals through a reflected method. Members the copies use only. */
public class BaseMetricsTask {
    public static java.lang.reflect.Method reflectedMethod;
    public final TaskContext context;
    public final String className;
    public final String methodName;
    public final ProtoMessage.Builder builder;
    public final int index;
    public final int kind;

    public BaseMetricsTask(TaskContext context, String className, String methodName, ProtoMessage.Builder builder, int index, int kind) {
        this.context = context;
        this.className = className;
        this.methodName = methodName;
        this.builder = builder;
        this.index = index;
        this.kind = kind;
    }

    public void collectMetrics() throws IllegalAccessException, java.lang.reflect.InvocationTargetException {
    }
}
