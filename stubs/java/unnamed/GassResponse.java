package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): GASS (ads signals) parcelable response: ctor(int version, byte[]/Object data), CREATOR. Members the copies use only. */
public class GassResponse {
    public GassResponse(int a0, Object a1) {
    }
    public static final Object CREATOR = null;
}
