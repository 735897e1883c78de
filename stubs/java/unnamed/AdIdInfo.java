package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): advertising id info (Play services' AdvertisingIdClient.Info): the id and a second id. Members the copies use only. */
public class AdIdInfo {
    public final String id;
    public final String androidId;

    public AdIdInfo(String id, String androidId) {
        this.id = id;
        this.androidId = androidId;
    }
}
