// Opens Butterknife's package-private DebouncingOnClickListener.enabled flag to the copy of its
// re-enabling runnable (EnableClickRunnable in package unnamed).
package butterknife.internal;

public final class DebounceSwitch {
    private DebounceSwitch() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
