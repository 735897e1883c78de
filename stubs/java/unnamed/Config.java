package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): measurement config: isEnabled(), isEnabledFor(). Members the copies use only. */
public class Config {

    // Added by lib-gms for the measurement copies in unnamed.

    public boolean isEnabled(Flag<Boolean> flag) {
        return Boolean.TRUE.equals(flag.defaultValue);
    }

    public boolean isEnabledFor(String appId, Flag<Boolean> flag) {
        return Boolean.TRUE.equals(flag.defaultValue);
    }

    public boolean isOverridden() {
        return false;
    }
}
