/*
 * Stateless shared runnable that calls DebounceSwitch.enable() when run; the constructor is
 * private, so INSTANCE is the only instance.
 */
package unnamed;

import butterknife.internal.DebounceSwitch;

import butterknife.internal.DebouncingOnClickListener;

public final class EnableClickRunnable implements Runnable {
  public static final EnableClickRunnable INSTANCE = new EnableClickRunnable();
  
  @Override
  public final void run() {
    DebounceSwitch.enable();
  }

  private EnableClickRunnable() {}
}
