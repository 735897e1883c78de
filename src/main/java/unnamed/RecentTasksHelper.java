/*
 * Estimates which apps are in the foreground or recently used by scanning ActivityManager's
 * running processes. getRecentComponents fills a caller-supplied or new list with at most two
 * ComponentNames, each using one package name for both parts. On API 19 and below, when the first
 * process meets certain conditions, it returns the system UI recents component instead. The hidden
 * RunningAppProcessInfo fields "flags" and "processState" are read by reflection. Their Field
 * objects are cached in static slots after the first successful lookup.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RecentTasksHelper
{
    /**
     * Returned as the only entry on API 19 and below when the first listed process meets the
     * early-return conditions.
     */
    public static final ComponentName RECENTS_ACTIVITY;
    public static Field processStateField;
    public static Field flagsField;
    
    static {
        RECENTS_ACTIVITY = new ComponentName("com.android.systemui", "recents.RecentsActivity");
        RecentTasksHelper.processStateField = null;
    }
    
    // Reads the hidden "flags" field; falls back to 4 when it can't be read.
    public static int getProcessFlags(final ActivityManager.RunningAppProcessInfo obj) {
        int intValue;
        if (obj == null) {
            intValue = 4;
        }
        else {
            try {
                Field flagsField;
                if ((flagsField = RecentTasksHelper.flagsField) == null) {
                    flagsField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("flags");
                    RecentTasksHelper.flagsField = flagsField;
                }
                intValue = flagsField.getInt(obj);
            }
            catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException exception) {
                return 4;
            }
        }
        return intValue;
    }
    
    /**
     * Returns null when the manager is null or reports no processes; otherwise it clears and
     * reuses recentComponents, so callers can pass the same list on every call.
     */
    public static List<ComponentName> getRecentComponents(final ActivityManager activityManager, List<ComponentName> recentComponents) {
        if (activityManager == null) {
            return null;
        }
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.size() <= 0) {
            return null;
        }
        if (recentComponents == null) {
            recentComponents = new ArrayList<>();
        }
        recentComponents.clear();
        final int n = Build.VERSION.SDK_INT;
        // On API 19 and below, the recents component alone is returned when the first process is
        // not at importance 100 (IMPORTANCE_FOREGROUND), the DeviceInfo model check is false, and
        // flag bit 0x4 is set. The fallback 4 from getProcessFlags has bit 0x4 set, so an
        // unreadable flags field counts as set.
        if (n <= 19 && runningAppProcesses.get(0).importance != 100 && !DeviceInfo.isSamsungNoteModel() && (getProcessFlags(runningAppProcesses.get(0)) & 0x4) > 0) {
            recentComponents.add(RecentTasksHelper.RECENTS_ACTIVITY);
            return recentComponents;
        }
        for (final ActivityManager.RunningAppProcessInfo obj : runningAppProcesses) {
            if (obj == null) {
                continue;
            }
            final boolean b = (getProcessFlags(obj) & 0x4) > 0;
            // Only processes with bit 0x4 set and importanceReasonCode 0 (REASON_UNKNOWN) are
            // examined further.
            if (b && obj.importanceReasonCode == 0) {
                int n3;
                // Below API 21 the state is taken as 2 without reflection. Otherwise the hidden
                // processState is read, falling back to 3 when the field or access is unavailable.
                // Only a state of 2 qualifies.
                if (Build.VERSION.SDK_INT < 21) {
                    n3 = 2;
                }
                else {
                    if (RecentTasksHelper.processStateField == null) {
                        try {
                            RecentTasksHelper.processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
                        }
                        catch (NoSuchFieldException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (RecentTasksHelper.processStateField != null) {
                        try {
                            n3 = RecentTasksHelper.processStateField.getInt(obj);
                        }
                        catch (IllegalAccessException obj2) {
                            obj2.printStackTrace();
                            n3 = 3;
                        }
                    }
                    else {
                        n3 = 3;
                    }
                }
                if (n3 == 2) {
                    final int importance = obj.importance;
                    if (importance == 100 || importance == 200) {
                        String s;
                        // Uses the first pkgList entry, unless pkgList is null or empty, or the
                        // brand check matches and the process is the settings app; those cases
                        // fall back to the process name.
                        if (obj.pkgList != null && obj.pkgList.length > 0 && (!DeviceInfo.brand.contains("htc") || !obj.processName.toLowerCase().equals("com.android.settings"))) {
                            s = obj.pkgList[0];
                        }
                        else {
                            s = obj.processName;
                        }
                        // This one process name is skipped unless it is at foreground importance
                        // 100.
                        if (obj.importance != 100 && obj.processName.equalsIgnoreCase("com.tencent.mobileqq")) {
                            continue;
                        }
                        recentComponents.add(new ComponentName(s, s));
                    }
                }
            }
            // Runs after every process, including ones that added nothing, and stops the scan once
            // two components are collected.
            if (recentComponents.size() >= 2) {
                break;
            }
        }
        return recentComponents;
    }
}
