package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class AppNameFactory implements Factory<String> {
    public AppNameFactory(RequestModule a0) {
    }
    @Override
    public String get() {
        return null;
    }
}
