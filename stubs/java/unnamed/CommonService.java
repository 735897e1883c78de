package unnamed;

import android.os.IInterface;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' AIDL interface ICommonService, as CommonServiceClient names it. Members its callers use only. */
public interface CommonService extends IInterface {
}
