package unnamed;

import android.os.Bundle;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement callback that receives bundles. Members its callers use only. */
public interface BundleCallback {
    void onBundles(ArrayList<Bundle> bundles);
}
