package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob. Members the copies use only. */
public class ServiceInstance {
    public final TaskClient client;
    public final Context context;
    public final AppConfig config;

    public ServiceInstance(TaskClient client, Context context) {
        this(client, context, null);
    }

    public ServiceInstance(TaskClient client, Context context, AppConfig config) {
        this.client = client;
        this.context = context;
        this.config = config;
    }
}
