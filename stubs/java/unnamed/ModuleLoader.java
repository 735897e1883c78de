package unnamed;

import android.os.IInterface;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' AIDL interface IDynamiteLoader. Members its callers use only. */
public interface ModuleLoader extends IInterface {
}
