package unnamed;

/**
 * A toast the ToastQueue shows and hides in turn (SafeToast.ToastWrapper).
 */
public interface ToastCallback {
}
