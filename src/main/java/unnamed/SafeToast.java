/*
 * Shows toast-style messages by adding a view straight to the window manager. SafeToast picks one
 * of two window types at construction, depending on whether the keyguard is locked or the overlay
 * permission is missing, and reads a vertical offset from a dimension resource. ToastWrapper holds
 * the layout parameters and two runnables. showRunnable replaces the current view with nextView,
 * copies gravity, offsets and margins into the layout, adds the view and announces it to
 * accessibility. hideRunnable removes the current view and clears nextView. Window-manager errors
 * are logged and swallowed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class SafeToast
{
  public final ToastWrapper wrapper;
  public int duration;
  public View view;
  
  public SafeToast(Context paramContext)
  {
    int i;
    if ((KeyguardUtils.isLocked()) || (MiscUtils.isOverlayPermissionMissing())) {
      i = 2005;
    } else {
      i = 2010;
    }
    wrapper = new ToastWrapper(i);
    // The offset lookup is best effort; if the resource cannot be read, y stays 0.
    try
    {
      wrapper.y = paramContext.getResources().getDimensionPixelSize(2131165679);
    }
    catch (Exception ignored) {}
  }
  
  public static class ToastWrapper
    implements ToastCallback
  {
    public int x;
    public int y;
    public float horizontalMargin;
    public int gravity = 81;
    public final Handler handler;
    public final WindowManager.LayoutParams layoutParams;
    public View nextView;
    public final Runnable showRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        // Showing the view that is already current does nothing; a different view first hides the
        // old one and then becomes current.
        if (view != nextView)
        {
          hide();
          view = nextView;
          Context applicationContext = view.getContext().getApplicationContext();
          // The window manager comes from the application context when there is one, otherwise
          // from the view's own context.
          windowManager = ((WindowManager)(applicationContext == null ? view.getContext() : applicationContext).getSystemService("window"));
          view.getContext().getResources().getConfiguration();
          layoutParams.gravity = gravity;
          // When all horizontal gravity bits (mask 0x7) are set, the window gets full horizontal
          // weight; the same rule applies to the vertical bits (mask 0x70).
          if ((gravity & 0x7) == 7) {
            layoutParams.horizontalWeight = 1.0F;
          }
          if ((gravity & 0x70) == 112) {
            layoutParams.verticalWeight = 1.0F;
          }
          WindowManager.LayoutParams params = layoutParams;
          params.x = x;
          params.y = y;
          params.verticalMargin = verticalMargin;
          params.horizontalMargin = horizontalMargin;
          // A view that still has a parent is removed first, because adding a view that is already
          // attached fails.
          if (view.getParent() != null) {
            windowManager.removeView(view);
          }
          try
          {
            // The accessibility event is sent only after the add succeeds.
            windowManager.addView(view, layoutParams);
            sendAccessibilityEvent();
          }
          catch (Exception localException)
          {
            StringBuilder message = new StringBuilder();
            message.append("Failed to show safe toast, exception:");
            message.append(localException.getLocalizedMessage());
            message.toString();
            AppLogger.logFailure();
          }
        }
      }
    };
    public final Runnable hideRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        hide();
        nextView = null;
      }
    };
    public View view;
    public float verticalMargin;
    public WindowManager windowManager;
    
    public ToastWrapper(int paramInt)
    {
      layoutParams = new WindowManager.LayoutParams();
      // new Handler() binds to the calling thread's looper, so the wrapper must be created on a
      // thread that has one.
      handler = new Handler();
      WindowManager.LayoutParams localLayoutParams = layoutParams;
      localLayoutParams.height = -2;
      localLayoutParams.width = -2;
      localLayoutParams.format = -3;
      localLayoutParams.windowAnimations = android.R.style.Animation_Toast;
      localLayoutParams.type = paramInt;
      localLayoutParams.setTitle("Toast");
      layoutParams.flags = 152;
    }
    
    public final void sendAccessibilityEvent()
    {
      // Returns early when accessibility is off; otherwise an event filled in by the view is sent,
      // so accessibility services can read the toast.
      AccessibilityManager accessibilityManager = (AccessibilityManager)view.getContext().getSystemService("accessibility");
      if (!accessibilityManager.isEnabled()) {
        return;
      }
      AccessibilityEvent localAccessibilityEvent = AccessibilityEvent.obtain(64);
      localAccessibilityEvent.setClassName(ToastWrapper.class.getName());
      localAccessibilityEvent.setPackageName(view.getContext().getPackageName());
      view.dispatchPopulateAccessibilityEvent(localAccessibilityEvent);
      accessibilityManager.sendAccessibilityEvent(localAccessibilityEvent);
    }
    
    public void hide()
    {
      // Does nothing when there is no current view. Otherwise it detaches the view if attached and
      // clears it, even when the removal throws.
      if (view != null)
      {
        if (view.getParent() != null) {
          try
          {
            windowManager.removeView(view);
          }
          catch (Exception localException)
          {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("Failed to hide safe toast, exception:");
            localStringBuilder.append(localException.getLocalizedMessage());
            localStringBuilder.toString();
            AppLogger.logFailure();
          }
        }
        view = null;
      }
    }
  }
}
