package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.Callable;

import java.util.concurrent.Callable;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's executor implementation. Members the copies use only. */
public class TaskClientImpl implements TaskApi {
    @Override
    public <T> Task<T> submit(Callable<T> callable) {
        return new TimedTask<T>(callable);
    }

    /** Runs a request callable at once and hands back its result as a completed task. */
    public PendingTask<RequestResult> submit(RequestCallable callable) {
        try {
            return PendingTask.forResult(callable.call());
        } catch (Exception e) {
            return PendingTask.forException(e);
        }
    }

    @Override
    public Task execute(Object callback) {
        return new TimedTask(callback);
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
