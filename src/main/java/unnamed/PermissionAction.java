package unnamed;

import android.content.Intent;

/** VpnWatchdog's follow-up (class passed as the "action" extra), run with the "param" intent. */
public interface PermissionAction {
    void perform(Intent param);
}
