package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger component impl. Members the copies use only. */
public class FeatureComponentImpl extends FeatureComponent {
    public FeatureComponentImpl(AppComponent a0, DefaultModule a1, CommonModule a2, ListenerModule a3, SetModule a4, AppModule a5, DataModule a6, ExecutorModule a7, NetworkModule a8, StorageModule a9, Object a10) {
    }
}
