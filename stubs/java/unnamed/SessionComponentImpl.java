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
public class SessionComponentImpl extends SessionComponent {
    public SessionComponentImpl(ParentComponent a0, ConfigModule a1, SessionModule a2, RequestModule a3, ListenerModule a4, SetModule a5, AppModule a6, NetworkModule a7, ReportingModule a8, ResultData a9, DataSourceModule a10, Object a11) {
    }
}
