/*
 * Loads every keyed bundle group in parallel and combines the results. bundleSource groups bundles
 * by the request's keys, and each group is loaded on the executor with its own timeout and error
 * handler. The combined task finishes once all of them do.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BundleLoadAllTask implements TaskProvider {
   public final FetchContext state;

   public BundleLoadAllTask(FetchContext state) {
      this.state = state;
   }

   @Override
   public final Task create() {
      FetchContext state = this.state;
      Map<String, List<Bundle>> bundlesByKey = state.bundleSource.getBundles(state.config, state.request.keys);
      List tasks = new ArrayList<>();

      for (Map.Entry<String, List<Bundle>> entry : bundlesByKey.entrySet()) {
         String key = entry.getKey();
         List bundles = entry.getValue();
         Bundle extras = state.request.params.extras;
         // A missing extras Bundle, or a missing entry for this key, yields null, which loadBundle
         // then receives as its third argument.
         Bundle bundle = extras != null ? extras.getBundle(key) : null;

         TimedTask task = TimedTask.from(ArrayUtil.submit(() -> state.loadBundle(key, bundles, bundle), state.executor));
         Key<Long> timeoutKey = ConfigKeys.BUNDLE_TIMEOUT_MS;
         tasks.add(task.withTimeout(Flags.instance.reader.get(timeoutKey).longValue(), TimeUnit.MILLISECONDS, state.scheduler).catching(Throwable.class, new AdapterErrorHandler(key), state.executor));
      }

      // JsonArrayCollector gets the same list, so the results follow the map's iteration order.
      return ArrayUtil.allOf(tasks).transform(new JsonArrayCollector(tasks), state.executor);
   }
}
