package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.Bundle;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the ad request the SDK's handlers receive (not OkHttp's Request, which the cloud files import). Members the copies use only. */
public class Request {
    public Object keys;
    public Params params;
    public static class Params {
        public Bundle extras;
    }
}
