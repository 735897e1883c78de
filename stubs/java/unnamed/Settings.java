package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob settings (Provider2<Settings> in AppModuleComponent; not android.provider.Settings). Members the copies use only. */
public class Settings {
    public FingerprintTracker getFingerprintTracker() {
        return null;
    }
    public boolean isFingerprintDisabled() {
        return false;
    }
    public boolean isVerticalHashDisabled() {
        return false;
    }
    public void setFingerprint(String a0) {
    }
    public void setVerticalHash(String a0) {
    }
    public String getFingerprint() {
        return null;
    }
    public String getVerticalHash() {
        return null;
    }
}
