package unnamed;

import android.os.IInterface;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' AIDL interface ICommonService. Members its callers use only. */
public interface ICommonService extends IInterface {
}
