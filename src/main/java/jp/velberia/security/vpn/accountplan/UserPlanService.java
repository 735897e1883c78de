/*
 * Keeps the user's plan number and total quota in one shared instance, saves both through
 * VpnPrefs, and calls registered StateListener objects when either changes. The constructor reads
 * the plan from PLAN_CURR_PLAN and the quota from the stored UserInfo, or from TOTAL_QUOTA when
 * there is none, then registers a receiver for the FORCE_CHANGE_MODE broadcast. Quota changes
 * (setLevel, addQuota, consumeQuota) call setTotalQuota and then notifyListeners. Plan changes go
 * through setCurrentPlan, which calls onPlanChanged only when the value differs. The same object
 * is handed out as both LevelControl and PlanManager.
 */
package jp.velberia.security.vpn.accountplan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.Vector;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.receiver.CmsBaseReceiver;

import unnamed.LevelControl;
import unnamed.MiscUtils;
import unnamed.PlanManager;
import unnamed.StateListener;
import unnamed.VpnPrefs;

public class UserPlanService
        implements LevelControl, PlanManager {

    /**
     * Under the LevelControl view, the level is the current plan number, and the maximum level
     * below is the total quota.
     */
    @Override
    public synchronized int getLevel() {
        return currentPlan;
    }

    @Override
    public synchronized int getMaxLevel() {
        return totalQuota;
    }

    /**
     * Replaces the quota outright with no clamping, so unlike consumeQuota a negative level is
     * stored as given.
     */
    @Override
    public synchronized void setLevel(int level) {
        this.totalQuota = level;
        setTotalQuota(this.totalQuota);

        notifyListeners();
    }

    /**
     * Calls onScoreChanged on every listener, even when the quota value stayed the same.
     */
    public final void notifyListeners() {
        for (StateListener stateListener : listeners) {
            stateListener.onScoreChanged();
        }
    }

    /**
     * Stores and saves the plan on every call, but listeners get onPlanChanged only when the value
     * differs: a call of 2 while the plan is already 2 rewrites PLAN_CURR_PLAN and notifies no
     * one.
     */
    public synchronized void setCurrentPlan(int currentPlan) {
        boolean changed = currentPlan != this.currentPlan;

        this.currentPlan = currentPlan;
        VpnPrefs.getInstance().putInt("PLAN_CURR_PLAN", this.currentPlan);
        if (changed) {
            for (StateListener stateListener : listeners) {
                stateListener.onPlanChanged();
            }
        }
    }

    /**
     * Returns the plan in effect after the request. Asking for plan 1 while the quota is 0 leaves
     * the old plan in place, so a caller that asked for 1 can get 0 back.
     */
    public synchronized int switchPlan(int currentPlan) {

        if(currentPlan == this.currentPlan) {
            return this.currentPlan;
        }

        // plan 1 is only taken while quota remains
        if (currentPlan == 1) {
            if (this.totalQuota > 0) {
                setCurrentPlan(currentPlan);
            }
        } else {
            setCurrentPlan(currentPlan);
        }

        return this.currentPlan;
    }

    /**
     * Adds with no upper bound and no overflow check, and notifies listeners even when the amount
     * is 0.
     */
    public synchronized void addQuota(int quota) {
        totalQuota += quota;
        setTotalQuota(totalQuota);

        notifyListeners();
    }

    /**
     * Clamps at zero: consuming 5 from a quota of 3 stores 0 rather than -2.
     */
    public synchronized void consumeQuota(int quota) {
        totalQuota -= quota;

        if (totalQuota < 0) {
            totalQuota = 0;
        }

        setTotalQuota(totalQuota);
        notifyListeners();
    }


    /**
     * A listener that is already registered is not added again, so it gets one callback per event.
     */
    @Override
    public synchronized void addListener(StateListener stateListener) {
        if (!listeners.contains(stateListener)) {
            listeners.add(stateListener);
        }

    }

    @Override
    public synchronized void removeListener(StateListener stateListener) {
        if (listeners.contains(stateListener)) {
            listeners.remove(stateListener);
        }
    }

    public static synchronized PlanManager getPlanManager() {
        return getInstance();
    }

    /**
     * Both accessors return the same singleton and differ only in the type the caller sees.
     */
    public static synchronized LevelControl getPlanController() {
        return getInstance();
    }

    /**
     * The stored count is valid only on the date saved beside it. When DATE_OF_TODAY_GAINED_QUOTA
     * is missing or differs from MiscUtils.getTodayDate(), the method returns 0 and leaves the
     * stored value in place.
     */
    public int getTodayGainedQuota() {
        String dateStr = VpnPrefs.getInstance().getStringValue("DATE_OF_TODAY_GAINED_QUOTA");

        if (TextUtils.isEmpty(dateStr)) {
            dateStr = "";
        }

        boolean todayAlreadyGainedQuota = dateStr.equals(MiscUtils.getTodayDate());
        if (todayAlreadyGainedQuota) {
            return VpnPrefs.getInstance().getInt("TODAY_GAINED_QUOTA", 0);
        } else {
            return 0;
        }
    }

    /**
     * Writes the quota to the place the constructor reads it from: into the saved UserInfo when
     * one exists, otherwise under TOTAL_QUOTA. It does not touch the totalQuota field.
     */
    public void setTotalQuota(int totalQuota) {
        UserInfo userInfo = VpnPrefs.getInstance().getUserInfo();
        // user info may not exist before login
        if (userInfo != null) {
            userInfo.setTotalQuota(totalQuota);
            VpnPrefs.getInstance().saveUserInfo(userInfo);
        } else {
            VpnPrefs.getInstance().putInt("TOTAL_QUOTA", totalQuota);
        }

    }

    /**
     * Stamps the count with today's date, so getTodayGainedQuota returns 0 for it on any later
     * day.
     */
    public void setTodayGainedQuota(int todayGainedQuota) {
        VpnPrefs.getInstance().putInt("TODAY_GAINED_QUOTA", todayGainedQuota);
        VpnPrefs.getInstance().putString("DATE_OF_TODAY_GAINED_QUOTA", MiscUtils.getTodayDate());
    }

    /**
     * Synchronized on the class, so concurrent first calls through this method build only one
     * instance.
     */
    public synchronized static UserPlanService getInstance() {
        if (instance == null) {
            instance = new UserPlanService();
        }

        return instance;
    }

    public static UserPlanService instance;

    public Vector<StateListener> listeners = new Vector<>();
    /**
     * Plan number, 0 when nothing has been saved yet.
     */
    public int currentPlan;

    /**
     * In-memory quota. Every mutator here saves it through setTotalQuota so the next constructor
     * reads the same value.
     */
    public int totalQuota;

    public Context context;

    public UserPlanService() {
        this.context = FreeVPNApplication.instance;
        currentPlan = VpnPrefs.getInstance().getInt("PLAN_CURR_PLAN", 0);
        UserInfo userInfo = VpnPrefs.getInstance().getUserInfo();
        // the userInfo may be null if have not login OK
        totalQuota = userInfo != null ? userInfo.getTotalQuota() : VpnPrefs.getInstance().getInt("TOTAL_QUOTA", 0);
        if (forceModeReceiver == null) {
            forceModeReceiver  = new ForceModeChangeReceiver();
            try {
                IntentFilter forceModeFilter = new IntentFilter("jp.velberia.security.vpn.FORCE_CHANGE_MODE");
                // On Android 13 (TIRAMISU) and later, the receiver is registered as not exported,
                // so broadcasts from other apps do not reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(forceModeReceiver , forceModeFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(forceModeReceiver , forceModeFilter);
                }
            } catch (Exception e) {
                // registration failure is ignored
            }
        }
    }

    public ForceModeChangeReceiver forceModeReceiver = null;

    // 接收强制切换mode的广播
    public class ForceModeChangeReceiver extends CmsBaseReceiver {
        /**
         * Both extras default to -1, so a missing value skips the change. With FROM_MODE=0 and
         * TO_MODE=1, the plan becomes 1 through setCurrentPlan, bypassing the quota check in
         * switchPlan. FROM_MODE is never compared with the current plan.
         */
        @Override
        public void preReceive(Context context, Intent intent) {
            if (intent != null) {
                // 如果这些字段没有，那就不是发出自己的
                int fromMode = intent.getIntExtra("FROM_MODE", -1);
                int toMode = intent.getIntExtra("TO_MODE", -1);
                if (fromMode >= 0 && toMode >= 0) {
                    // 切换
                    if (fromMode != toMode) {
                        setCurrentPlan(toMode);
                    }
                }
            }
        }
    }

}
