/*
 * Fans out screen off, user present, screen on, volume change and close system dialog broadcasts
 * to weakly held listeners. It uses one process-wide receiver instance. register creates and
 * registers it on the application context once. unregister removes it only after purging cleared
 * references and finding the list empty. The static userPresent flag records whether presence was
 * reported since the last screen off, so onUserPresent fires once per unlock, whether it comes
 * from USER_PRESENT or from SCREEN_ON with no keyguard locked.
 */
package com.us.imp;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VastReceiver extends BroadcastReceiver {
	
	public static final List<WeakReference<ScreenEventListener>> listeners = new ArrayList<WeakReference<ScreenEventListener>>();
	public static VastReceiver instance;
	public static boolean userPresent = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Taken before the loop so every listener sees the same decision; otherwise the first
		// listener's update of userPresent would stop the rest from getting onUserPresent.
		boolean wasPresent = userPresent;
		for (WeakReference<ScreenEventListener> ref : listeners) {
			if (ref != null) {
				ScreenEventListener listener = ref.get();
				if (listener != null) {
					String action = intent.getAction();
					if (Intent.ACTION_SCREEN_OFF.equals(action)) {
						userPresent = false;
						listener.onScreenOff(intent);
					} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
						if (!wasPresent) {
							userPresent = true;
							listener.onUserPresent(intent);
						}
					} else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
						listener.onVolumeChanged(intent);
					} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
						listener.onCloseSystemDialogs(intent);
					} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
						if (!wasPresent) {
							KeyguardManager keyguardLocked = null;
							// Defaults to locked, so without a keyguard manager a screen on is not
							// treated as presence.
							boolean keyguardLock = true;
							
							if (context != null) {
								keyguardLocked = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
								if (keyguardLocked != null) {
									keyguardLock = keyguardLocked.isKeyguardLocked();
								}
							}
							
							// A screen that turns on without a locked keyguard counts as the user
							// being present.
							if (!keyguardLock) {
								userPresent = true;
								listener.onUserPresent(intent);
							}
						}
					}
				}
			}
		}
	}
	
	public static void addListener(ScreenEventListener listener) {
		if (listener != null) {
			// Dropping cleared references here keeps the list from growing with dead entries.
			purgeCleared();
			listeners.add(new WeakReference<ScreenEventListener>(listener));
		}
	}
	
	public static void removeListener(ScreenEventListener listener) {
		for (Iterator<WeakReference<ScreenEventListener>> iterator = listeners.iterator() ;iterator.hasNext();) {
			WeakReference<ScreenEventListener> ref = iterator.next();
			// Matches by identity and removes only the first match.
			if (ref.get() == listener) {
				iterator.remove();
				break;
			}
		}
	}

	public static void register(Context context) {
		if (context == null) {
			return;
		}
		
		// Repeated calls do nothing once an instance exists.
		if (instance == null) {
			instance = new VastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction("android.media.VOLUME_CHANGED_ACTION");
			filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			// Registered on the application context so the receiver does not depend on the
			// caller's lifetime.
			context.getApplicationContext().registerReceiver(instance, filter);
		}
	}
	
	public static void unregister(Context context) {
		// Cleared weak references are purged first, so they do not keep the receiver
		// registered.
		purgeCleared();
		// The receiver stays registered while any live listener remains or when context is null.
		if (context != null && instance != null && listeners.size() == 0) {
			context.getApplicationContext().unregisterReceiver(instance);
			instance = null;
		}
	}
	
	private static void purgeCleared() {
		for (Iterator<WeakReference<ScreenEventListener>> iterator = listeners.iterator(); iterator.hasNext();) {
			WeakReference<ScreenEventListener> ref = iterator.next();
			if (ref == null || ref.get() == null) {
				iterator.remove();
			}
		}
	}
	
	/**
	 * There is no screen on callback; a screen on reaches listeners only as onUserPresent.
	 */
	public static interface ScreenEventListener {
		public void onUserPresent(Intent intent);
		
		public void onScreenOff(Intent intent);
		
		public void onVolumeChanged(Intent intent);
		
		public void onCloseSystemDialogs(Intent inetnt);
	}
}
