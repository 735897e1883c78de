package unnamed;

import android.os.Bundle;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement conversion of property parcels to bundles. Members its callers use only. */
public final class ConversionUtils {
    public static ArrayList<Bundle> toBundleList(List<PropertyEntryParcel> entries) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        if (entries == null) {
            return bundles;
        }
        for (PropertyEntryParcel entry : entries) {
            Bundle bundle = new Bundle();
            bundle.putString("app_id", entry.appId);
            bundle.putString("name", entry.name);
            bundle.putString("value", entry.value);
            bundles.add(bundle);
        }
        return bundles;
    }
}
