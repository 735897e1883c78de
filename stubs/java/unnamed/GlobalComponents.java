package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): an ad-service type named GlobalComponents by the copies. Members the copies use only. */
public class GlobalComponents {
    public static TouchEventTracker touchTracker;
}
