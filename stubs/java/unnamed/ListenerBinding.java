package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.Executor;

import java.util.concurrent.Executor;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a listener bound to the executor it is called on. Members the copies use only. */
public class ListenerBinding<T> {
    public final T listener;
    public final Executor executor;

    public ListenerBinding(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
