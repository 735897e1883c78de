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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the callable that resolves a browser intent. Members the copies use only. */
public class ResolveCallable implements Callable<ResolveResult> {
    public final BrowserIntentResolver resolver;

    public ResolveCallable(BrowserIntentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public ResolveResult call() {
        return null;
    }
}
