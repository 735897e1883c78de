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
import java.util.concurrent.ScheduledExecutorService;

import java.util.concurrent.ScheduledExecutorService;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob. Members the copies use only. */
public class ScheduledTaskRunner {
    public ScheduledTaskRunner(SettingsStore2 a0, ScheduledExecutorService a1, Context a2) {
    }
}
