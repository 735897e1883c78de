package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): logError(). Members the copies use only. */
public class GassEventLogger {
    public Object logError(int a0, long a1, Exception a2) {
        return null;
    }
}
