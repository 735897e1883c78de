package unnamed;

/** VpnWatchdog's condition (class passed as the "perm" extra): polled until granted. */
public interface PermissionCheck {
    boolean isGranted();
}
