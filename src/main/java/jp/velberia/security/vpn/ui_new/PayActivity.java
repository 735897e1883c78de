/*
 * Sells the premium subscription and handles what follows the billing result. The yearly and
 * monthly buttons start the purchase flow of the application-wide BillingHelper with request code
 * 10001 and purchaseListener, and onActivityResult hands results to that helper first. On a
 * successful purchase the listener turns premium on locally, sends a tracking event, and reports
 * the purchase with its price string to the server on the io scheduler. Server success posts a
 * ScreenSizeEvent and closes the screen with RESULT_OK; server failure shows the message and
 * stores the purchase data under a retry flag. A third button opens the serial-number screen,
 * whose RESULT_OK also closes this screen with RESULT_OK.
 */
package jp.velberia.security.vpn.ui_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashMap;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.ui_new.view.PayBackView;

import unnamed.AppLogger;
import unnamed.BaseApiClient;
import unnamed.BillingHelper;
import unnamed.DialogHelper;
import io.reactivex.disposables.Disposable;
import unnamed.DisplayUtils;
import de.greenrobot.event.EventBus;
import io.reactivex.schedulers.Schedulers;
import unnamed.JsonResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.util.Pair;
import io.reactivex.Observable;
import unnamed.ProductInfo;
import unnamed.Purchase;
import unnamed.BillingResult;
import unnamed.RemoteConfigManager;
import io.reactivex.Observer;
import unnamed.ResultWrapper;
import unnamed.ScreenSizeEvent;
import io.reactivex.functions.Function;
import unnamed.ToastCompat;
import unnamed.Tracker;
import unnamed.VpnApiClient;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    public PayBackView backView;

    public BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, final Purchase purchase) {
            String message = "Purchase finished: " + result + ", purchase: " + purchase;
            AppLogger.logEvent();

            // Returns without further handling when the application's billing client is null.
            if (FreeVPNApplication.instance.billingClient == null) {
                return;
            }

            // On failure the progress is hidden; response codes 7, 1 and -1005 end silently, and
            // any other code shows a titled dialog.
            if (result.isFailure()) {
                dialogHelper.hideProgress();
                if (result.responseCode != 7 &&
                        result.responseCode != 1 &&
                        result.responseCode != -1005) {
                    dialogHelper.showTitledDialog(
                            getString(2131820850),
                            getString(2131820851),
                            null);
                }
                return;
            }

            // Premium is turned on locally before the server has confirmed the charge.
            RemoteConfigManager.setPremiumEnabled(true);

            ProductInfo productInfo = null;
            // Any SKU other than the monthly one is treated as yearly.
            if (purchase.sku.equals("jp.velberia.security.vpn.premium.monthly")) {
                productInfo = FreeVPNApplication.instance.monthlyProduct;
            } else {
                productInfo = FreeVPNApplication.instance.yearlyProduct;
            }
            // The tracking event is sent only when the product details are loaded; the device id
            // falls back to -1 when none is stored.
            if (productInfo != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("af_revenue", productInfo.price);
                params.put("af_content_type", productInfo.type);
                params.put("af_content_id", productInfo.sku);
                params.put("af_currency", productInfo.currency);
                long deviceId = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).getLong("device_id", -1L);
                Tracker.instance.trackEvent(PayActivity.this, "premium_" + deviceId, params);

            }

            // The price string sent to the server is read from preferences per plan, with a fixed
            // default for each.
            final String amount = purchase.sku.equals("jp.velberia.security.vpn.premium.monthly") ?
                    FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).getString("monthly_amount", "\u00a5600")
                    : FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).getString("yearly_amount", "\u00a55000");
            // observeOn(Schedulers.io()) moves the map step, and so the network call, off the
            // thread that delivered the billing result.
            Observable.just(new Pair<String, Purchase>(amount, purchase)).observeOn(Schedulers.io()).map(new Function<Pair<String, Purchase>, ResultWrapper>() {
                @Override
                public ResultWrapper apply(Pair<String, Purchase> pair) throws Exception {
                    VpnApiClient client = VpnApiClient.getInstance(FreeVPNApplication.instance);
                    ResultWrapper resultWrapper = client.chargePoints(pair.second, pair.first, true);
                    return resultWrapper;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                @SuppressWarnings("unchecked")
                @Override
                public void onNext(Object o) {
                    ResultWrapper<Pair<Integer, Boolean>> result = (ResultWrapper<Pair<Integer, Boolean>>) o;
                    dialogHelper.hideProgress();
                    // Code 1 is success: the posted ScreenSizeEvent lets registered screens
                    // re-apply their premium layout, and RESULT_OK lets the caller finish in turn.
                    if (result.code == 1) {
                        EventBus.getDefault().post(new ScreenSizeEvent(true));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        dialogHelper.showTitledDialog(null, result.message, null);
                    
                        // The retry flag is stored together with the purchase's signature, item
                        // type and JSON, serialized into one string under the key
                        // premium_retry_info.
                        RemoteConfigManager.setPremiumSyncRetry(true);
                        JsonResponse jsonResponse = new JsonResponse();
                        jsonResponse.values.put("signature", purchase.signature);
                        jsonResponse.values.put("itemType", purchase.itemType);
                        jsonResponse.values.put("json", purchase.json);
                        String jsonString = jsonResponse.toJsonString();
                        SharedPreferences pref = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
                        pref.edit().putString("premium_retry_info", jsonString).apply();
                    }
                }

                public void onSubscribe(Disposable d) {

                }
            });
        }
    };
    /**
     * Created in onCreate; the purchase listener and the click handler both use it for progress
     * and dialogs.
     */
    public DialogHelper dialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);
        dialogHelper = new DialogHelper(this);

        RelativeLayout layout = (RelativeLayout) findViewById(2131297169);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // The header is sized to three quarters of the screen width, e.g. 1080 pixels gives 810.
        layoutParams.height = DisplayUtils.getScreenWidth() * 3 / 4;
        layout.setLayoutParams(layoutParams);
        // Released in onDestroy.
        backView = (PayBackView) findViewById(2131296385);
        findViewById(2131296947).setOnClickListener(this);
        findViewById(2131296946).setOnClickListener(this);
        findViewById(2131297032).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that the billing helper does not handle reach the base class and the
        // serial-number check below.
        BillingHelper client = FreeVPNApplication.instance.billingClient;
        if (client != null && client.handleActivityResult(requestCode, resultCode, data)) {
            AppLogger.logEvent();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // 10002 is the serial-number request; its RESULT_OK is passed on so the caller
                    // sees a completed upgrade.
                    case 10002: {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backView.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296947: {
                // The progress shown here is hidden by the purchase listener, or by the catch
                // blocks if launching fails.
                dialogHelper.showProgress();
                try {
                    // A BillingException only hides the progress, while an IllegalStateException
                    // also shows a short toast.
                    FreeVPNApplication.instance.billingClient.launchPurchaseFlow(this, "jp.velberia.security.vpn.premium.yearly", "subs", null, 10001, purchaseListener, "");
                } catch (BillingHelper.BillingException e) {
                    e.printStackTrace();
                    dialogHelper.hideProgress();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    dialogHelper.hideProgress();
                    ToastCompat.makeText(this, getResources().getText(2131820662), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2131296946: {
                dialogHelper.showProgress();
                try {
                    FreeVPNApplication.instance.billingClient.launchPurchaseFlow(this, "jp.velberia.security.vpn.premium.monthly", "subs", null, 10001, purchaseListener, "");
                } catch (BillingHelper.BillingException e) {
                    e.printStackTrace();
                    dialogHelper.hideProgress();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    dialogHelper.hideProgress();
                    ToastCompat.makeText(this, getResources().getText(2131820662), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2131297032: {
                // Started for a result so onActivityResult can close this screen when the serial
                // number is accepted.
                Intent intent = new Intent(this, SerialNumberActivity.class);
                startActivityForResult(intent,10002);
            }
            break;
        }
    }
}
