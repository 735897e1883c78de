package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): com.applovin.impl.adview.AdViewControllerImpl (AppLovin SDK internal); obfuscated fields q, e, r, f and a(). Members the copies use only. */
public class AdViewControllerImpl {
    public Object q;
    public Object e;
    public Object r;
    public Object f;
    public Object a(Object a0) {
        return null;
    }
}
