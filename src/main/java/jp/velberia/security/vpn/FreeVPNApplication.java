package jp.velberia.security.vpn;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.Arrays;

import jp.velberia.security.vpn.service.FreeVPNService;
import jp.velberia.security.vpn.vpnservice.VpnApiWrapper;

import unnamed.AppLogger;
import unnamed.BillingHelper;
import unnamed.ConnectionServiceProxy;
import unnamed.RemoteConfigStore;
import unnamed.ProcessHelper;
import unnamed.ProductInfo;
import unnamed.Purchase;
import unnamed.RemoteConfigManager;
import unnamed.ResultWrapper;
import unnamed.SkuDetails;
import unnamed.VpnApiClient;
import unnamed.VpnTaskManager;

/**
 * The app's Application: every process starts here. It is reachable from anywhere as
 * {@link #instance} (set before any field initialiser of another class can read it).
 */
public class FreeVPNApplication extends Application {

    public static FreeVPNApplication instance;
    public static Context appContext;
    /** The remote-config values as the main process sees them (reloaded on a data change). */
    public RemoteConfigStore store;

    public FreeVPNApplication() {
        instance = this;
    }

    public static FreeVPNApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppLogger.setDebugEnabled((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        ProcessHelper.init();
        if (ProcessHelper.isMainProcess()) {
            store = new RemoteConfigStore();
            // Binds the connection service (the UI's commands go through it) and listens for its
            // broadcasts.
            ConnectionServiceProxy.getInstance().ensureBound();
            VpnTaskManager.getInstance();
            RemoteConfigManager remoteConfig = new RemoteConfigManager();
            remoteConfig.fetchRemoteConfig();
            checkTrial();
            FreeVPNService.start(this, "CHECK_FOREGROUND_ACTIVITY");
        } else if (ProcessHelper.isServiceProcess()) {
            VpnApiWrapper.getInstance().initVpnLibrary();
        }
    }

    /**
     * The trial flag lives in memory only: at each start a serial activated before on this device
     * is sent to the activation server again, and the trial runs only while it answers 1 (it
     * answers otherwise once the serial has expired).
     */
    void checkTrial() {
        final String deviceCode = RemoteConfigManager.getDeviceCode();
        final String serial = RemoteConfigManager.getStringPref("serial_number", null);
        if (deviceCode == null || serial == null) {
            return;
        }
        new Thread(() -> RemoteConfigManager.setTrialEnabled(
                VpnApiClient.getInstance(this).activate(deviceCode, serial) == 1)).start();
    }

    static final String SKU_MONTHLY = "jp.velberia.security.vpn.premium.monthly";
    static final String SKU_YEARLY = "jp.velberia.security.vpn.premium.yearly";

    /** The in-app billing helper (set up when created). */
    public BillingHelper billingClient = new BillingHelper(this);
    /** The premium subscriptions as the store lists them, after queryInventory(). */
    public ProductInfo monthlyProduct, yearlyProduct;

    /**
     * Restores premium from the owned subscriptions, keeps their listings and prices, and sends
     * a subscription the server has not confirmed yet (premium_retry_info) again.
     */
    public void queryInventory() {
        if (billingClient == null) {
            return;
        }
        try {
            billingClient.queryInventoryAsync(true, null, Arrays.asList(SKU_MONTHLY, SKU_YEARLY), (result, inventory) -> {
                if (result.isFailure()) {
                    return;
                }
                RemoteConfigManager.setPremiumEnabled(inventory.purchaseMap.containsKey(SKU_MONTHLY)
                        || inventory.purchaseMap.containsKey(SKU_YEARLY));
                SkuDetails monthly = inventory.skuMap.get(SKU_MONTHLY);
                if (monthly != null) {
                    monthlyProduct = new ProductInfo(monthly);
                    RemoteConfigManager.setMonthlyAmount(monthly.price);
                }
                SkuDetails yearly = inventory.skuMap.get(SKU_YEARLY);
                if (yearly != null) {
                    yearlyProduct = new ProductInfo(yearly);
                    RemoteConfigManager.setYearlyAmount(yearly.price);
                }
                retryPremiumSync();
            });
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
        }
    }

    void retryPremiumSync() {
        final android.content.SharedPreferences sp = getSharedPreferences("sp_remote_config", MODE_PRIVATE);
        final String info = sp.getString("premium_retry_info", null);
        if (!sp.getBoolean("premium_sync_retry", false) || info == null) {
            return;
        }
        new Thread(() -> {
            try {
                JSONObject retry = new JSONObject(info);
                Purchase purchase = new Purchase(retry.getString("itemType"), retry.getString("json"), retry.getString("signature"));
                String amount = SKU_MONTHLY.equals(purchase.sku) ? sp.getString("monthly_amount", "\u00a5600")
                        : sp.getString("yearly_amount", "\u00a55000");
                ResultWrapper result = VpnApiClient.getInstance(this).chargePoints(purchase, amount, true);
                if (result.code == 1) {
                    RemoteConfigManager.setPremiumSyncRetry(false);
                    sp.edit().remove("premium_retry_info").apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
