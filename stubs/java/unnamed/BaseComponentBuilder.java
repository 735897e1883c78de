package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): component builder interface implemented by ComponentBuilder. Members the copies use only. */
public interface BaseComponentBuilder {
    default BaseComponentBuilder setSessionModule(SessionModule module) {
        return null;
    }
    default BaseComponentBuilder setHttpModule(ResultData httpModule) {
        return null;
    }
    default Object create() {
        return null;
    }
    default BaseComponentBuilder setNetwork(NetworkModule networkModule) {
        return null;
    }
    default BaseComponentBuilder setStorage(StorageModule storageModule) {
        return null;
    }
    default Object get() {
        return null;
    }
    default BaseComponentBuilder setEventSink(ResultData eventSink) {
        return null;
    }
    default BaseComponentBuilder setDataSource(DataSourceModule dataSource) {
        return null;
    }
}
