package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.Set;
import java.util.concurrent.Executor;

import java.util.Set;
import java.util.concurrent.Executor;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): Dagger module: no-arg ctor, static provideSet(ConfigHolder3, Executor). Members the copies use only. */
public class SetModule {
    public static Set provideSet(ConfigHolder3 a0, Executor a1) {
        return null;
    }
}
