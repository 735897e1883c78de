package unnamed;

import android.os.Bundle;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' internal ConnectionInfo (a bundle, the features, extra info). Members its callers use only. */
public class ConnectionInfo {
    public final Bundle bundle;
    public final ApiFeature[] features;
    public final int extraFeatureInfo;

    public ConnectionInfo(Bundle bundle, ApiFeature[] features, int extraFeatureInfo) {
        this.bundle = bundle;
        this.features = features;
        this.extraFeatureInfo = extraFeatureInfo;
    }
}
