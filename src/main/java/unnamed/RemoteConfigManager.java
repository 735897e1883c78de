/*
 * Keeps the app's remote settings and account data in the "sp_remote_config" preferences file and
 * sends out change notifications. Static getters and setters read and write single keys in that
 * file. The constructor sets up the remote config instance and registers a receiver, and
 * fetchRemoteConfig copies fetched parameters into the same file so the generic getters can read
 * them later. When a data-change broadcast arrives, the receiver reloads the application store on
 * the main thread and then calls notifyListeners, which runs every registered VpnStateListener
 * under the shared lock. The trial and premium flags live only in memory and drive the proxy's
 * premium mode.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jp.velberia.security.vpn.FreeVPNApplication;

public class RemoteConfigManager {

    /**
     * Guards the listeners set. addListener, removeListener and notifyListeners all hold it, so a
     * notification blocks registration on other threads until every callback returns.
     */
    public static final Object lock = new Object();
    /**
     * Default remote config taken in the constructor; fetchRemoteConfig reads its fetch handler,
     * executor and parameter handler.
     */
    public RemoteConfig configInstance;
    /**
     * Created lazily by addListener, so it stays null until the first registration; removeListener
     * and notifyListeners treat null as having no listeners.
     */
    public static HashSet<VpnStateListener> listeners;



    /**
     * Static booleans start as false in each new process and are not persisted; setTrialEnabled
     * and setPremiumEnabled keep the proxy's premium mode equal to their OR.
     */
    public static boolean trialEnabled;
    public static boolean premiumEnabled;

    /**
     * Assigned by registerDataChangeReceiver and used there as its already-registered marker.
     */
    public static DataChangeReceiver dataChangeReceiver = null;



    /**
     * Returns true when the key was never written, so a fresh install counts as a first start
     * until setFirstStart(false) is called.
     */
    public static boolean isFirstStart() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getBoolean("first_start", true);
    }


    /**
     * Returns 0 when no timestamp has been stored.
     */
    public static long getSerialTimestamp() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getLong("serial_timestamp", 0);
    }

    public static String getUserEmail() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getString("user_email", null);
    }

    /**
     * This and the other user counters open the file with MODE_MULTI_PROCESS, which asks the
     * platform to reload it if another process changed it; the matching setters use the same mode.
     */
    public static long getUsedPacket() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        return sp.getLong("used_packet", 0L);
    }

    public static long getUserPackages() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        return sp.getLong("user_packages", 0L);
    }

    /**
     * Returns -1 rather than 0 when unset, so -1 marks a user with no stored id.
     */
    public static long getUserId() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        return sp.getLong("user_id", -1L);
    }

    public static int getUserPoints() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        return sp.getInt("user_points", 0);
    }

    public static int getVersionCode() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getInt("version_code", 0);
    }

    /**
     * The generic getters read the keys that fetchRemoteConfig stores. The type must match how the
     * key was written, because SharedPreferences throws ClassCastException when, for example,
     * getBooleanPref is used on a key stored with putInt such as udp_window_count.
     */
    public static boolean getBooleanPref(String key, boolean defValue) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static String getStringPref(String key, String defValue) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static int getIntPref(String key, int defValue) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }


    public static String getDeviceCode() {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        return sp.getString("device_code", null);
    }

    /**
     * Every setter uses apply(), which updates the in-memory copy at once and writes to disk in
     * the background, so a getter called right after sees the new value within this process.
     */
    public static void setFirstStart(boolean value) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putBoolean("first_start", value).apply();
    }


    public static void setSerialTimestamp(long ts) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putLong("serial_timestamp", ts).apply();
    }

    /**
     * Keys without a dedicated getter here, such as serial_number, monthly_amount or
     * premium_sync_retry, can be read through getStringPref or getBooleanPref.
     */
    public static void setSerialNumber(String value) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putString("serial_number", value).apply();
    }

    public static void setSerialServerStatus(boolean success) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putBoolean("serial_server_status", success).apply();
    }

    public static void setUserEmail(String email) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putString("user_email", email).apply();
    }

    public static void setMonthlyAmount(String amount) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putString("monthly_amount", amount).apply();
    }

    public static void setYearlyAmount(String amount) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putString("yearly_amount", amount).apply();
    }


    public static void setUsedPacket(long packet) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        sp.edit().putLong("used_packet", packet).apply();
    }

    public static void setUserId(long userId) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        sp.edit().putLong("user_id", userId).apply();
    }

    public static void setUserToken(String token) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        sp.edit().putString("user_token", token).apply();
    }

    public static void setPremiumSyncRetry(boolean value) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putBoolean("premium_sync_retry", value).apply();
    }

    public static void setUserPackages(long packages) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        sp.edit().putLong("user_packages", packages).apply();
    }

    public static void setUserPoints(int points) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
        sp.edit().putInt("user_points", points).apply();
    }


    public static void setDeviceCode(String deviceCode) {
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        sp.edit().putString("device_code", deviceCode).apply();
    }

    /**
     * Updates the trial flag, then recomputes premium mode from both flags. For example, with
     * premium false, enabling trial turns premium mode on and disabling it turns it off again.
     */
    public static void setTrialEnabled(boolean enabled) {
        trialEnabled = enabled;
        ConnectionServiceProxy.getInstance().setPremiumMode(isAnyFlagEnabled());

    }

    /**
     * Premium mode stays on after setPremiumEnabled(false) while the trial flag is still true,
     * because the proxy receives the OR of both flags.
     */
    public static void setPremiumEnabled(boolean enabled) {
        premiumEnabled = enabled;
        ConnectionServiceProxy.getInstance().setPremiumMode(isAnyFlagEnabled());
    }
    /**
     * check trial or premium account is enabled
     */
    public static boolean isAnyFlagEnabled(){
        return premiumEnabled || trialEnabled;
    }

    /**
     * Reads FreeVPNApplication.instance to initialize the core app, so the application object must
     * exist before this class is constructed.
     */
    public RemoteConfigManager() {
        CoreApp.initialize(FreeVPNApplication.instance);
        CoreApp firebaseRemoteConfig = CoreApp.getInstance();
        firebaseRemoteConfig.ensureActive();
        this.configInstance = firebaseRemoteConfig.components.get(ConfigComponent.class).getDefault();

        // developer mode off, fetch at most once an hour
        ConfigSettings.Builder builder = new ConfigSettings.Builder();
        builder.developerModeEnabled = false;
        builder.minimumFetchIntervalInSeconds = 3600L;
        ConfigSettings settings = new ConfigSettings(builder, null);
        configInstance.metadata.setConfigSettings(settings);
        // Repeat constructions do not register a second receiver, because
        // registerDataChangeReceiver returns early once one exists.
        registerDataChangeReceiver();
    }

    /**
     * Fetches, activates and stores remote parameters asynchronously. A fetch task is chained onto
     * the cached-configs lookup, followed by the fetch-success step and the activate step, and the
     * completion listener copies the values into sp_remote_config. The method returns before any
     * of this finishes.
     */
    public void fetchRemoteConfig() {
        final RemoteConfig firebaseRemoteConfig = this.configInstance;
        long fetchIntervalInSeconds = 0;
        final FetchHandler frcv = firebaseRemoteConfig.fetchHandler;
        // The interval is read from the fetch handler's metadata preferences and falls back to
        // FetchHandler's default when it was never stored.
        final long minimumFetchIntervalInSeconds =
                    frcv.metadata.prefs.getLong("minimum_fetch_interval_in_seconds",
                            FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);

        // developer mode fetches without waiting for the minimum interval
        if (!frcv.metadata.prefs.getBoolean("is_developer_mode_enabled", false)) {
            // Example: with developer mode off and 3600 stored, 3600 is passed on; with developer
            // mode on, the initial 0 is kept.
            fetchIntervalInSeconds =
                    minimumFetchIntervalInSeconds;
        }
        // Copied into an effectively final local so the lambda below can capture it.
        final long finalFetchIntervalInSeconds =  fetchIntervalInSeconds;

        // The fetch runs on the fetch handler's executor only after the cached-configs task
        // completes, and it receives that task as given.
        final PendingTask<FetchHandler.FetchResponse> fetchTask =
                frcv.fetchedConfigsCache.get().continueWithTask(frcv.executor,
                        given -> FetchHandler.fetchIfCacheExpired(frcv, finalFetchIntervalInSeconds, given));

        // The activate step runs on the config's own executor, and the completion listener runs
        // once the whole chain has settled.
        fetchTask.onSuccessTask(FetchSuccessContinuation.INSTANCE).onSuccessTask(firebaseRemoteConfig.executor, new ActivateContinuation(firebaseRemoteConfig)).addOnCompleteListener(new CompleteListener<Boolean>() {
            @Override
            public void onComplete(PendingTask<Boolean> task) {
                if(task.isSuccessful()) {
                    new StringBuilder("Config params updated: ").append(task.getResult()).toString();
                    AppLogger.e();
                    // getAll returns the parameters keyed by name; each value is cast to
                    // StoredConfigValue to reach asString and asBoolean.
                    Map<String, ConfigValue> configMap = configInstance.parameterHandler.getAll();
                    // All keys go into one editor and one apply(). Numeric parameters arrive as
                    // strings and are converted with Integer.parseInt, so "30" is stored as int
                    // 30. A missing key or non-numeric text throws before apply() is reached, and
                    // then none of the values are written.
                    FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE)
                            .edit()
                            .putString("cloud_production_api_host", ((StoredConfigValue) configMap.get("cloud_production_api_host")).asString())
                            .putInt("udp_window_within_check_ts", Integer.parseInt(((StoredConfigValue) configMap.get("udp_window_within_check_ts")).asString()))
                            .putInt("udp_window_count", Integer.parseInt(((StoredConfigValue) configMap.get("udp_window_count")).asString()))
                            .putInt("report_app_info_when_connected", Integer.parseInt(((StoredConfigValue) configMap.get("report_app_info_when_connected")).asString()))
                            .putInt("custom_wifi_speed_test_duration_mobile", Integer.parseInt(((StoredConfigValue) configMap.get("custom_wifi_speed_test_duration_mobile")).asString()))
                            .putInt("custom_wifi_speed_test_duration_wifi", Integer.parseInt(((StoredConfigValue) configMap.get("custom_wifi_speed_test_duration_wifi")).asString()))
                            .putInt("get_region_list_hours", Integer.parseInt(((StoredConfigValue) configMap.get("get_region_list_hours")).asString()))
                            .putInt("use_shadowsocks", Integer.parseInt(((StoredConfigValue) configMap.get("use_shadowsocks")).asString()))
                            .putBoolean("force_enable_easy_connect_all_user", ((StoredConfigValue) configMap.get("force_enable_easy_connect_all_user")).asBoolean())
                            .putBoolean("use_legacy_cta", ((StoredConfigValue) configMap.get("use_legacy_cta")).asBoolean())
                            .putBoolean("force_enable_easy_connect", ((StoredConfigValue) configMap.get("force_enable_easy_connect")).asBoolean())
                            .putString("coexist_watch_list", ((StoredConfigValue) configMap.get("coexist_watch_list")).asString())
                            .putBoolean("enableUnknowWifiNotify", ((StoredConfigValue) configMap.get("enableUnknowWifiNotify")).asBoolean())
                            .putInt("cloud_auto_connect_interval", Integer.parseInt(((StoredConfigValue) configMap.get("cloud_auto_connect_interval")).asString()))
                            .putInt("shop_pull_noti_daily_max_show_count", Integer.parseInt(((StoredConfigValue) configMap.get("shop_pull_noti_daily_max_show_count")).asString()))
                            .putBoolean("enable_noti_user_pull_back", ((StoredConfigValue) configMap.get("enable_noti_user_pull_back")).asBoolean())
                            .putString("notification_promote_item", ((StoredConfigValue) configMap.get("notification_promote_item")).asString())
                            .putInt("reconnect_duration_after_wifi_resume", Integer.parseInt(((StoredConfigValue) configMap.get("reconnect_duration_after_wifi_resume")).asString()))
                            .putInt("new_user_day_count", Integer.parseInt(((StoredConfigValue) configMap.get("new_user_day_count")).asString()))
                            .putInt("new_user_connect_count", Integer.parseInt(((StoredConfigValue) configMap.get("new_user_connect_count")).asString()))
                            .putInt("reconnect_duration_v2", Integer.parseInt(((StoredConfigValue) configMap.get("reconnect_duration_v2")).asString()))
                            .putInt("reconnect_duration_due_to_normal_mode_abnormal", Integer.parseInt(((StoredConfigValue) configMap.get("reconnect_duration_due_to_normal_mode_abnormal")).asString()))
                            .apply();
                } else {
                    // On failure nothing is written, so the previously stored values stay in
                    // place.
                    AppLogger.e();
                }
            }
        });
    }

    /**
     * A null listener is ignored, and adding the same listener twice keeps one entry because the
     * set uses its equals and hashCode.
     */
    public static void addListener(VpnStateListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new HashSet<>();
            }
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Does nothing when no listener was ever added or the argument is null.
     */
    public static void removeListener(VpnStateListener listener) {
        synchronized (lock) {
            if (listeners == null || listener == null) {
                return;
            }
            listeners.remove(listener);
        }
    }

    /**
     * Callbacks run on the caller's thread while the lock is held. Since the lock is reentrant, a
     * listener that adds or removes listeners inside onDataChanged changes the set during
     * iteration, and the HashSet iterator then throws ConcurrentModificationException.
     */
    public static void notifyListeners() {
        synchronized (lock) {
            if (listeners == null) {
                return;
            }
            Iterator<VpnStateListener> iterator = listeners.iterator();

            while(iterator.hasNext()) {
                VpnStateListener listener = (VpnStateListener) iterator.next();
                listener.onDataChanged();
            }
        }
    }

    /**
     * The private constructor means only code in the enclosing class, here
     * registerDataChangeReceiver, can create one.
     */
    public static class DataChangeReceiver extends BroadcastReceiver {
        private DataChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Compares against the one action in the registered filter; intents with any other
            // action are ignored.
            if (intentAction.equals("jp.velberia.security.vpn.remote.CloudDataChangeReceiver.datachange")) {
                // Only the main process reacts; other processes receive the broadcast and do
                // nothing.
                if (ProcessHelper.isMainProcess()) {
                    // The posted task runs on the main thread after 300 ms and reloads the
                    // application store before notifying, so listeners see the reloaded data.
                    ThreadUtils.mainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FreeVPNApplication.instance.store.reload();
                            RemoteConfigManager.notifyListeners();
                        }
                    }, 300L);
                }

            }
        }
    }

    /**
     * Synchronized on the class, so two concurrent callers cannot both see a null receiver and
     * register twice. Calls from any process other than the main one do nothing.
     */
    public static synchronized void registerDataChangeReceiver() {
        if (ProcessHelper.isMainProcess()) {
            if (dataChangeReceiver != null) {
                return;
            }

            try {
                // The field is set before registration, so if registerReceiver throws, the
                // exception is only printed and later calls still return early at the null check.
                dataChangeReceiver = new DataChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("jp.velberia.security.vpn.remote.CloudDataChangeReceiver.datachange");
                // An app broadcast (from the service process): Android 14 needs the exported flag.
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    FreeVPNApplication.instance.registerReceiver(dataChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                FreeVPNApplication.instance.registerReceiver(dataChangeReceiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
