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
public class AppComponentImpl extends AppComponent {
    public AppComponentImpl(ParentComponent a0, ViewGroupHolder a1, ConfigModule a2, AdapterModule a3, ReportingModule a4, LoaderModule a5, SetModule a6, AppModule a7, NetworkModule a8, RequestModule a9, StorageModule a10, ProviderModule a11, ResultData a12, SessionModule a13, Object a14) {
    }
}
