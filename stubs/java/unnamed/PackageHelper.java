package unnamed;

import android.content.Context;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' package-manager wrapper (PackageManagerWrapper): holds the context it was made for. Members its callers use only. */
public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public static PackageHelper of(Context context) {
        return new PackageHelper(context);
    }
}
