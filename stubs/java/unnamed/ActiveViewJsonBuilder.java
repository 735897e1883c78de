package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import org.json.JSONObject;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob active-view gmsg sender (play-services-ads internal); toJson(...). Members the copies use only. */
public class ActiveViewJsonBuilder {
    public JSONObject toJson(SessionState a0) throws org.json.JSONException {
        return null;
    }
}
