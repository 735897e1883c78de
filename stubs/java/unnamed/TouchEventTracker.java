package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob (ensureInitialized, isEnabled, listener). Members the copies use only. */
public class TouchEventTracker {
    public Object ensureInitialized() {
        return null;
    }
    public boolean isEnabled() {
        return false;
    }
    public MotionListener listener;

    public interface MotionListener {
        void onMotionEvent(Object view, android.view.MotionEvent event);
    }
}
