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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob internal; ctor(Context); fields requestId, responseJson, versionName, adUnitId. Members the copies use only. */
public class AdEventInfo {
    public AdEventInfo(Context a0) {
    }
    public Object requestId;
    public Object responseJson;
    public Object versionName;
    public Object adUnitId;
}
