package unnamed;

import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' SafeParcelable. Members its callers use only. */
public interface SafeParcelable extends Parcelable {
}
