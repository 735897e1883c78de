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

import java.util.concurrent.ScheduledExecutorService;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob (config, scheduler, debug, appInfo). Members the copies use only. */
public class AppInfoSource {
    public AppInfoSource(ConfigService a0, ScheduledExecutorService a1, boolean a2, android.content.pm.ApplicationInfo a3) {
    }
}
