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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's executor service view of a TaskClient. Members the copies use only. */
public interface TaskApi extends TaskClient {
    <T> Task<T> submit(Callable<T> callable);

    Task execute(Object callback);
}
