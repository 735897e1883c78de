package unnamed;

import android.os.IBinder;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services SafeParcelable status (code, binder, info, two flags). Members its callers use only. */
public class StatusResponse {
    public final int code;
    public final IBinder binder;
    public final StatusInfo info;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public StatusResponse(int code, IBinder binder, StatusInfo info, boolean firstFlag, boolean secondFlag) {
        this.code = code;
        this.binder = binder;
        this.info = info;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
