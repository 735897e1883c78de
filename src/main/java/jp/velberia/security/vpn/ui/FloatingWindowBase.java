/*
 * Holds the window and keyguard services and a prepared WindowManager.LayoutParams for a floating
 * overlay window. The params describe a wrap-content, centred, system-alert window with an
 * alpha-capable pixel format that keeps the screen on and shows over the lock screen. The public
 * fields hold the content view and whether it is added or focusable.
 */
package jp.velberia.security.vpn.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatingWindowBase {
  public Context context;
  public WindowManager windowManager;
  public WindowManager.LayoutParams layoutParams;
  public KeyguardManager keyguardManager;
  /**
   * Created on the thread that runs the constructor, so it posts to that thread's Looper.
   */
  public Handler handler = new Handler();
  public View contentView;
  public boolean isAdded = false;
  public boolean isFocusable = false;

  public static final int LAYOUT_FLAG_BASE = 0x01000000;

  /**
   * Static entry that calls updateView on the given window.
   */
  public static void refreshWindow(FloatingWindowBase window) {
    window.updateView();
  }

  public final void updateView() {
  }

  public FloatingWindowBase(Context context) {
    this.context = context;
    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 窗口的类型
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER; // X 轴和 Y 轴不能采用左上角坐标
    layoutParams.format = PixelFormat.RGBA_8888; // 支持透明背景

    // Flags are combined with |=, so each one is added on top of what the new LayoutParams already
    // holds.
    layoutParams.flags |= LAYOUT_FLAG_BASE;
    // LayoutParams 标志，保持屏幕常亮、锁屏时显示
    layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
  }
}
