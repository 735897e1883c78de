package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.Future;

import java.util.concurrent.Future;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a future that Future callers read. Members the copies use only. */
public abstract class ResultFuture<T> implements Task<T>, Future<T> {
}
