/*
 * Screen where the user gains points by buying one of five in-app point packs, claiming a daily
 * award, or watching a rewarded video. onCreate queries the billing inventory, which fills the
 * button prices and collects unconsumed purchases into pendingPurchases. A finished purchase is
 * first reported to the server through chargePoints and is consumed only when the server accepts
 * it; consumeListener then refreshes the balance and logs a purchase event. Daily and ad awards
 * both go through grantEventAward, which calls the server on an io thread and handles the answer
 * on the main thread.
 */
package jp.velberia.security.vpn.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui.GetScoreActivity;

import unnamed.AdRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppLogger;
import unnamed.BaseApiClient;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.ConsumeTask;
import unnamed.DialogHelper;
import io.reactivex.disposables.Disposable;
import de.greenrobot.event.EventBus;
import unnamed.EventTracker;
import unnamed.Inventory;
import unnamed.JsonResponse;
import android.util.Pair;
import io.reactivex.Observable;
import unnamed.PointInfoOnSubscribe;
import unnamed.PointManagerCallback;
import unnamed.PointsAwardedEvent;
import unnamed.PointsChangedEvent;
import unnamed.Purchase;
import unnamed.RemoteConfigManager;
import unnamed.ResultObserver;
import unnamed.ResultWrapper;
import unnamed.RewardItem;
import unnamed.RewardedAd;
import unnamed.RewardedAdFactory;
import unnamed.RewardedAdListener;
import io.reactivex.schedulers.Schedulers;
import unnamed.ScreenSizeEvent;
import unnamed.SkuDetails;
import io.reactivex.functions.Function;
import unnamed.VpnApiClient;

public class PointManagerActivity extends BaseActivity implements View.OnClickListener, RewardedAdListener {
    public TextView pointsText;
    public DialogHelper dialogHelper;
    public Button button1000, button2500, button5000, button10000, button20000;
    /**
     * Unconsumed purchases keyed by SKU. queryListener fills it, and consumeListener removes an
     * entry once its consumption succeeds. purchaseProduct checks it so that an owned SKU is
     * consumed rather than bought again.
     */
    public final HashMap<String, Purchase> pendingPurchases = new HashMap<>();
    /**
     * Created in onCreate with this activity as its listener; pause, resume and destroy follow the
     * activity lifecycle.
     */
    public RewardedAd rewardedAd;

    @Override
    public void onClick(View view) {
        // Two buttons open other screens, the daily and ad buttons start server awards, and each
        // of the five pack buttons buys its matching SKU.
        switch (view.getId()) {
            case R.id.button_pay_points:
                startActivity(new Intent(this, PayActivity.class));
                break;
            case R.id.button_packets:
                startActivity(new Intent(this, PacketManagerActivity.class));
                break;
            case R.id.button_daily_points:
                grantEventAward("daily_point");
                break;
            case R.id.button_watch_ad:
                // The spinner stays up until the ad closes or fails to load. The ad unit is chosen
                // by the parity of the current millisecond count.
                dialogHelper.showProgress();
                // Picks one of two ad units at random
                rewardedAd.loadAd(System.currentTimeMillis() % 2L == 0L
                        ? "YOUR_AD_UNIT_ID_1"
                        : "YOUR_AD_UNIT_ID_2",
                        new AdRequest.Builder().build());
                break;
            case R.id.button1000:
                purchaseProduct("jp.velberia.security.vpn.1000.points");
                break;
            case R.id.button2500:
                purchaseProduct("jp.velberia.security.vpn.2500.points");
                break;
            case R.id.button5000:
                purchaseProduct("jp.velberia.security.vpn.5000.points");
                break;
            case R.id.button10000:
                purchaseProduct("jp.velberia.security.vpn.10000.points");
                break;
            case R.id.button20000:
                purchaseProduct("jp.velberia.security.vpn.20000.points");
                break;
        }
    }

    /**
     * The SKU goes to the server before it is consumed, and consumption waits for server code 1. A
     * purchase the server rejects stays owned, and a later inventory query puts it into
     * pendingPurchases.
     */
    public final void purchaseProduct(final String sku) {
        // An already owned but unconsumed product is consumed instead of bought again
        if (pendingPurchases.containsKey(sku)) {
            dialogHelper.hideProgress();
            consumePurchase(pendingPurchases.get(sku));
            return;
        }
        BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, final Purchase purchase) {
                String message = "Purchase finished: " + result + ", purchase: " + purchase;
                AppLogger.logDebug();
                // If the app-wide billing client is gone, the result is dropped and the spinner is
                // left as it is.
                if (FreeVPNApplication.instance.billingClient == null) {
                    return;
                }
                if (result.isFailure()) {
                    dialogHelper.hideProgress();
                    // Failures with response codes 7, 1 or -1005 only close the spinner; any other
                    // code also shows the generic payment error dialog.
                    if (result.responseCode != 7
                            && result.responseCode != 1
                            && result.responseCode != -1005) {
                        dialogHelper.showTitledDialog(getString(R.string.pay_error_title),
                                getString(R.string.content_error_message),
                                null);
                    }
                    return;
                }
                // prices supplies the display price string from the inventory query, which is null
                // if the query has not filled it. The price and purchase go to chargePoints on an
                // io thread, and the outcome is handled on the main thread.
                Observable.just(new Pair<>(prices.get(sku), purchase))
                        .observeOn(Schedulers.io())
                        .map(new Function<Pair<String, Purchase>, ResultWrapper<Pair<Integer, Long>>>() {
                            @Override
                            public ResultWrapper<Pair<Integer, Long>> apply(Pair<String, Purchase> e) throws Exception {
                                return VpnApiClient.getInstance(FreeVPNApplication.instance).chargePoints(e.second, e.first, false);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResultWrapper<Pair<Integer, Long>>>() {
                            @Override
                            public void onSuccess(ResultWrapper<Pair<Integer, Long>> result) {
                                // On code 1, the points in result.data.first are broadcast as a
                                // PointsAwardedEvent, and only then is the purchase consumed.
                                // Other codes show the server's message and leave the purchase
                                // unconsumed.
                                if (result.code == 1) {
                                    PointsAwardedEvent event = new PointsAwardedEvent();
                                    event.points = result.data.first;
                                    EventBus.getDefault().post(event);
                                    consumePurchase(purchase);
                                } else {
                                    dialogHelper.showTitledDialog(null, result.message, null);
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        };
        // Request code 10001 lets onActivityResult hand the flow's result back to the billing
        // helper. A BillingException while launching closes the spinner again.
        dialogHelper.showProgress();
        try {
            FreeVPNApplication.instance.billingClient.launchPurchaseFlow(this, sku, "inapp", null, 10001, purchaseListener, "");
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            dialogHelper.hideProgress();
        }
    }

    /**
     * Runs when the inventory query from onCreate ends. On success it copies each SKU's price
     * string into prices, labels the five buttons, merges owned purchases into pendingPurchases
     * and consumes each one.
     */
    public BillingHelper.QueryInventoryListener queryListener = new BillingHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            AppLogger.logInfo();
            if (FreeVPNApplication.instance.billingClient == null) {
                return;
            }
            if (result.isFailure()) {
                // A finishing activity and codes 1 and -1005 suppress the failure dialog.
                if (result.responseCode != 1
                        && result.responseCode != -1005
                        && !PointManagerActivity.this.isFinishing()) {
                    dialogHelper.showTitledDialog(null,
                            "Failed to query inventory: " + result,
                            null);
                }
                return;
            }
            // The full details are kept so that consumeListener can later read the price in micros
            // and the currency.
            skuDetails = (HashMap<String, SkuDetails>) inventory.skuMap;
            for (Map.Entry<String, SkuDetails> entry : skuDetails.entrySet()) {
                prices.put(entry.getKey(), entry.getValue().price);
            }
            button1000.setText(prices.get("jp.velberia.security.vpn.1000.points"));
            button2500.setText(prices.get("jp.velberia.security.vpn.2500.points"));
            button5000.setText(prices.get("jp.velberia.security.vpn.5000.points"));
            button10000.setText(prices.get("jp.velberia.security.vpn.10000.points"));
            button20000.setText(prices.get("jp.velberia.security.vpn.20000.points"));
            Map<String, Purchase> purchases = inventory.purchaseMap;
            if (purchases != null && purchases.size() != 0) {
                synchronized (pendingPurchases) {
                    for (Map.Entry<String, Purchase> entry : purchases.entrySet()) {
                        pendingPurchases.put(entry.getKey(), entry.getValue());
                    }
                }
                // Every entry in pendingPurchases is consumed, including any left over from
                // earlier; each success removes its entry through consumeListener.
                for (Map.Entry<String, Purchase> entry : pendingPurchases.entrySet()) {
                    consumePurchase(entry.getValue());
                }
            }
        }
    };

    /**
     * Subscriptions (itemType "subs") are never consumed. The helper is checked, a "consume" async
     * operation is marked, and ConsumeTask runs on a new thread. The Handler is created on the
     * calling thread, so it is bound to that thread's looper.
     */
    public final void consumePurchase(Purchase purchase) {
        if (purchase.itemType.equals("subs")) {
            return;
        }
        try {
            BillingHelper billingHelper = FreeVPNApplication.instance.billingClient;
            BillingHelper.ConsumeListener listener = consumeListener;
            billingHelper.checkNotDisposed();
            billingHelper.checkSetupDone("consume");
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            Handler handler = new Handler();
            billingHelper.startAsyncOperation("consume");
            // Consumes on a worker thread; the result is delivered through the handler
            new Thread(new ConsumeTask(billingHelper, purchases, listener, handler, null)).start();
        } catch (BillingHelper.BillingException e) {
            dialogHelper.hideProgress();
            e.printStackTrace();
        }
    }

    /**
     * Maps each SKU to its display price string. queryListener fills it; the pack buttons and
     * chargePoints read it.
     */
    public HashMap<String, String> prices = new HashMap<>();
    public HashMap<String, SkuDetails> skuDetails = new HashMap<>();

    /**
     * On success the balance is reread from RemoteConfigManager and the SKU leaves
     * pendingPurchases. If details for the SKU are known, a purchase event is also logged.
     */
    public final BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            String message = "Consumption finished. Purchase: " + purchase + ", result: " + result;
            AppLogger.logDebug();
            if (FreeVPNApplication.instance.billingClient == null) {
                return;
            }
            dialogHelper.hideProgress();
            if (result.isSuccess()) {
                pointsText.setText(String.valueOf(RemoteConfigManager.getUserPoints()));
                synchronized (pendingPurchases) {
                    pendingPurchases.remove(purchase.sku);
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("product_id", purchase.sku);
                SkuDetails details = skuDetails.get(purchase.sku);
                if (details != null) {
                    // Revenue is in whole currency units, truncated from micros: 1,220,000,000
                    // becomes 1220, and 1,500,000 becomes 1.
                    params.put("af_revenue", (int) (details.priceAmountMicros / 1000000L));
                    params.put("af_content_type", "coin_release");
                    params.put("af_content_id", details.sku);
                    params.put("af_currency", details.currencyCode);
                    EventTracker.tracker.logEvent(PointManagerActivity.this, "purchase", params);
                }
            } else {
                int responseCode = result.responseCode;
                // Codes 1 and -1005 end silently; any other failure is shown in a dialog.
                if (responseCode == 1
                        || responseCode == -1005) {
                    return;
                }
                dialogHelper.showTitledDialog(null,
                        "Error while consuming: " + result,
                        null);
            }
        }
    };

    /**
     * Requests the server award for eventTag ("daily_point" or "watch_ad_award") on an io thread.
     * On status 1 it stores the new points, the packet quota and the monthly used quota in
     * RemoteConfigManager. The main-thread observer then updates the label, opens GetScoreActivity
     * and posts a PointsAwardedEvent.
     */
    public final void grantEventAward(final String eventTag) {
        Observable.just(eventTag)
                .observeOn(Schedulers.io())
                .map(new Function<String, ResultWrapper<Pair<int[], Long>>>() {
                    @Override
                    public ResultWrapper<Pair<int[], Long>> apply(String e) throws Exception {
                        BaseApiClient client = VpnApiClient.getInstance(FreeVPNApplication.instance);
                        HashMap<String, String> params = client.getCommonParams();
                        params.put("event_id", e);
                        ResultWrapper<Pair<int[], Long>> result = new ResultWrapper<>();
                        JsonResponse response = client.post("vpn/get_event_award", params);
                        result.code = client.getStatus(response);
                        if (result.code == 1) {
                            int points = response.getInt("point");
                            long packets = response.getLong("quote");
                            // A negative quota from the server is stored as 0.
                            if (packets < 0L) {
                                packets = 0L;
                            }
                            RemoteConfigManager.setUserPoints(points);
                            RemoteConfigManager.setUserPackages(packets);
                            RemoteConfigManager.setUsedPacket(response.getLong("monthly_used_quote"));
                            // first holds the new total points and the awarded points; second
                            // holds the clamped quota.
                            result.data = new Pair<>(new int[]{points, response.getInt("award_point")}, packets);
                        } else {
                            result.message = client.getMessage(response);
                            String message = "#getEventAward: " + result.message;
                            AppLogger.logError();
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultWrapper<Pair<int[], Long>>>() {
                    @Override
                    public void onSuccess(ResultWrapper<Pair<int[], Long>> result) {
                        if (result.code == 1) {
                            // first[0] is the new total, while first[1], the awarded amount, goes
                            // to GetScoreActivity as extra_quota.
                            pointsText.setText(String.valueOf(result.data.first[0]));
                            Intent intent = new Intent(PointManagerActivity.this, GetScoreActivity.class);
                            intent.putExtra("extra_quota", result.data.first[1]);
                            startActivity(intent);
                            PointsAwardedEvent event = new PointsAwardedEvent();
                            event.points = result.data.first[0];
                            EventBus.getDefault().post(event);
                        } else {
                            dialogHelper.showTitledDialog(null, result.message, null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any exception thrown in the io step ends here with the generic error
                        // dialog.
                        dialogHelper.showTitledDialog(null, getString(R.string.content_error_message), null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The billing helper gets the first chance to claim the purchase flow's result; results it
     * does not claim go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BillingHelper billingHelper = FreeVPNApplication.instance.billingClient;
        if (billingHelper != null
                && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            AppLogger.logDebug();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Wires the views, shows the stored balance at once and creates the rewarded ad.
     * PointInfoOnSubscribe runs on an io thread with PointManagerCallback on the main thread. If a
     * billing client exists, the five SKUs are queried with their details.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_point_manager);
        setToolbarTitle(getString(R.string.title_point_manager));
        dialogHelper = new DialogHelper(this);
        pointsText = findViewById(R.id.text_points);
        pointsText.setText(String.valueOf(RemoteConfigManager.getUserPoints()));
        findViewById(R.id.button_daily_points).setOnClickListener(this);
        findViewById(R.id.button_watch_ad).setOnClickListener(this);
        button1000 = findViewById(R.id.button1000);
        button2500 = findViewById(R.id.button2500);
        button5000 = findViewById(R.id.button5000);
        button10000 = findViewById(R.id.button10000);
        button20000 = findViewById(R.id.button20000);
        button1000.setOnClickListener(this);
        button2500.setOnClickListener(this);
        button5000.setOnClickListener(this);
        button10000.setOnClickListener(this);
        button20000.setOnClickListener(this);
        findViewById(R.id.button_packets).setOnClickListener(this);
        findViewById(R.id.button_pay_points).setOnClickListener(this);
        rewardedAd = RewardedAdFactory.getInstance().createRewardedAd(this);
        rewardedAd.setListener(this);
        Observable.create(new PointInfoOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PointManagerCallback(this));
        // Without a billing client no prices load, and the pack buttons keep their layout text.
        if (FreeVPNApplication.instance.billingClient != null) {
            List<String> skuList = new ArrayList<>();
            skuList.add("jp.velberia.security.vpn.1000.points");
            skuList.add("jp.velberia.security.vpn.2500.points");
            skuList.add("jp.velberia.security.vpn.5000.points");
            skuList.add("jp.velberia.security.vpn.10000.points");
            skuList.add("jp.velberia.security.vpn.20000.points");
            try {
                FreeVPNApplication.instance.billingClient.queryInventoryAsync(true, skuList, null, queryListener);
            } catch (BillingHelper.BillingException e) {
                e.printStackTrace();
            }
        }
        // Sticky registration delivers the last posted ScreenSizeEvent or PointsChangedEvent right
        // away.
        EventBus.getDefault().registerSticky(this, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedAd.destroy(this);
        // Unregisters so that EventBus stops delivering to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ScreenSizeEvent, such as the one SerialNumberActivity posts after activation, closes
     * this screen when RemoteConfigManager.isAnyFlagEnabled() is true.
     */
    public void onEventMainThread(ScreenSizeEvent event) {
        if (RemoteConfigManager.isAnyFlagEnabled()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedAd.pause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardedAd.resume(this);
    }

    /**
     * Shows point totals posted from elsewhere.
     */
    public void onEventMainThread(PointsChangedEvent event) {
        pointsText.setText(String.valueOf(event.points));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad as soon as it has loaded.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the ad hides the spinner, and another ad that is already loaded is shown
        // straight away.
        dialogHelper.hideProgress();
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(RewardItem reward) {
        String message = "Reward item: " + reward.getType() + ", " + reward.getAmount();
        AppLogger.logDebug();
        // The reward item is only logged; the server decides the amount awarded for
        // "watch_ad_award".
        grantEventAward("watch_ad_award");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int reason) {
        // The failure reason is unused; the user sees a fixed message.
        dialogHelper.hideProgress();
        AppLogger.logError();
        dialogHelper.showMessage(R.string.ad_orc_error_message);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
