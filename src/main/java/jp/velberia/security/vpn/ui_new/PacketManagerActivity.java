/*
 * Shows the user's remaining and used data quota, point balance and a used-quota progress bar, and
 * lets the user trade points for quota in fixed tiers or move on to the point and payment screens.
 * onCreate first fills the views from values stored in RemoteConfigManager, then starts three
 * background loads whose subscriber classes write back to this screen through the static accessors
 * on the main thread. buyPackage asks for confirmation, posts the exchange to the server on the io
 * scheduler, stores the returned balances and then refreshes the views. The screen is registered
 * on the EventBus for its lifetime, and a ScreenSizeEvent re-applies the visibility of the
 * purchase controls from the current config flag.
 */
package jp.velberia.security.vpn.ui_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Calendar;
import java.util.HashMap;

import jp.velberia.security.vpn.FreeVPNApplication;

import unnamed.AppLogger;
import unnamed.BaseApiClient;
import unnamed.ChartBuilder;
import unnamed.DialogHelper;
import unnamed.DisplayUtils;
import io.reactivex.disposables.Disposable;
import de.greenrobot.event.EventBus;
import io.reactivex.schedulers.Schedulers;
import unnamed.JsonResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MiscUtils;
import android.util.Pair;
import unnamed.PacketCatalog;
import unnamed.PacketItemMapper;
import unnamed.PacketSubscriber;
import io.reactivex.Observable;
import unnamed.PointsChangedEvent;
import unnamed.PointsAwardedEvent;
import unnamed.PointsMapper;
import unnamed.PointsSubscriber;
import unnamed.QuoteSource;
import unnamed.QuoteSubscriber;
import unnamed.RemoteConfigManager;
import io.reactivex.Observer;
import unnamed.ResultWrapper;
import unnamed.ScreenSizeEvent;
import io.reactivex.functions.Function;
import unnamed.VpnApiClient;

public class PacketManagerActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout mainLayout;
    public CardView promoCard;
    public TextView remainingQuoteView;
    public ProgressBar quoteProgress;
    public TextView pointsView;
    public Button payPointButton;
    public Button payButton;
    public TextView usedQuoteView;

    /**
     * Created in onCreate; buyPackage uses it for the confirmation dialog, the progress indicator
     * and the error dialog.
     */
    public DialogHelper dialogHelper;

    /**
     * Built once in onCreate; showBanner asks it for the view to place in the chart container.
     */
    public ChartBuilder bannerHelper;

    // Static accessors used by the Rx callbacks of this screen.
    public static TextView getRemainingQuoteView(PacketManagerActivity activity) {
        return activity.remainingQuoteView;
    }

    public static TextView getPointsView(PacketManagerActivity activity) {
        return activity.pointsView;
    }

    /**
     * Lets callbacks outside this class recompute the bar after they change the stored quota
     * values.
     */
    public static void refreshProgress(PacketManagerActivity activity) {
        activity.updateProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById lookups below, or they would find
        // nothing.
        inflateContent(2131492916);
        setToolbarTitle(getString(2131820767));
        dialogHelper = new DialogHelper(this);
        usedQuoteView = (TextView) findViewById(2131296839);
        remainingQuoteView = (TextView) findViewById(2131296833);
        pointsView = (TextView) findViewById(2131296942);
        quoteProgress = (ProgressBar) findViewById(2131296956);
        mainLayout = (RelativeLayout) findViewById(2131296832);
        promoCard = (CardView) findViewById(2131296923);
        payPointButton = (Button) findViewById(2131296444);
        payButton = (Button) findViewById(2131296445);
        payPointButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        findViewById(2131296941).setOnClickListener(this);
        findViewById(2131296938).setOnClickListener(this);
        findViewById(2131296939).setOnClickListener(this);
        findViewById(2131296940).setOnClickListener(this);

        bannerHelper = new ChartBuilder(this, getString(2131820828));

        // These are the locally stored values, so the screen shows figures at once while the
        // background loads run.
        remainingQuoteView.setText(MiscUtils.formatSize(RemoteConfigManager.getUserPackages()));
        pointsView.setText(String.valueOf(RemoteConfigManager.getUserPoints()));
        usedQuoteView.setText(MiscUtils.formatSize(RemoteConfigManager.getUsedPacket()));
        // A maximum of 1000 gives per-mille resolution and matches the scaling by 1000 in
        // updateProgress.
        quoteProgress.setMax(1000);
        updateProgress();
        // Calling the handler directly applies the current flag's visibility now instead of
        // waiting for a posted event.
        onEventMainThread(new ScreenSizeEvent(RemoteConfigManager.isAnyFlagEnabled()));

        // Observable.just takes a ready value, so PacketCatalog.load() runs on the calling thread;
        // only the mapper runs on the io scheduler.
        Observable.just(PacketCatalog.load()).subscribeOn(Schedulers.io()).map(new PacketItemMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PacketSubscriber(this));

        // Month key in the form yyyyMM
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: month index 11 becomes 12, which keeps the
        // last two digits in the range 01 to 12.
        int time = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
        Observable.just(String.valueOf(time)).subscribeOn(Schedulers.io()).map(new PointsMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PointsSubscriber(this));

        // fromCallable defers the call, so QuoteSource itself runs on the io scheduler, unlike the
        // catalog load above.
        Observable.fromCallable(new QuoteSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteSubscriber(this));

        // Sticky registration also delivers the last posted sticky events at once; it comes after
        // all views are assigned so the handlers find them, and onDestroy removes it so the bus
        // drops its reference to this activity.
        EventBus.getDefault().registerSticky(this, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // The first two buttons open other screens; each of the four tier buttons passes a fixed
        // id to buyPackage, which asks for confirmation before any request.
        switch (view.getId()) {
            case 2131296444: {
                Intent intent = new Intent(PacketManagerActivity.this, PointManagerActivity.class);
                startActivity(intent);
            }
            break;
            case 2131296445: {
                Intent intent = new Intent(PacketManagerActivity.this, PayActivity.class);
                startActivity(intent);
            }
            break;
            case 2131296941:
                buyPackage("p2q.5000");
                break;
            case 2131296938:
                buyPackage("p2q.10000");
                break;
            case 2131296939:
                buyPackage("p2q.25000");
                break;
            case 2131296940:
                buyPackage("p2q.40000");
                break;
        }
    }

    /**
     * Visibility follows the flag read from RemoteConfigManager at delivery time, not the event's
     * contents; when the flag is on, the layout, promo card, both pay buttons and the bar are
     * hidden. The quota texts and the bar are refreshed in both cases.
     */
    public void onEventMainThread(ScreenSizeEvent event) {
        if (RemoteConfigManager.isAnyFlagEnabled()) {
            mainLayout.setVisibility(View.GONE);
            promoCard.setVisibility(View.GONE);
            payPointButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            quoteProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            promoCard.setVisibility(View.VISIBLE);
            payPointButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            quoteProgress.setVisibility(View.VISIBLE);
        }
        remainingQuoteView.setText(MiscUtils.formatSize(RemoteConfigManager.getUserPackages()));
        usedQuoteView.setText(MiscUtils.formatSize(RemoteConfigManager.getUsedPacket()));
        updateProgress();
    }
    
    /**
     * Shows the balance carried by the event directly, without reading the stored config.
     */
    public void onEventMainThread(PointsAwardedEvent event) {
        pointsView.setText(String.valueOf(event.points));
    }

    /**
     * Replaces whatever the chart container held with the helper's view for the given data, and
     * sizes the container to a third of the screen height, e.g. 1920 pixels gives 640.
     */
    public static void showBanner(PacketManagerActivity activity, SparseArray pieArray) {
        View chartView = activity.bannerHelper.buildView(pieArray);
        RelativeLayout chartContainer = (RelativeLayout) activity.findViewById(2131297175);
        chartContainer.removeAllViews();
        ViewGroup.LayoutParams layoutParams = chartContainer.getLayoutParams();
        layoutParams.height = DisplayUtils.getScreenHeight() / 3;
        chartContainer.setLayoutParams(layoutParams);
        chartContainer.removeAllViews();
        chartContainer.addView(chartView);
    }

    /**
     * Fraction used is used / (used + remaining), scaled to the bar's 0..1000 range: 300 used and
     * 700 remaining gives 0.3, so progress 300. The two-argument setProgress exists from API 24
     * (N) onward and animates the change.
     */
    public final void updateProgress() {
        double used = RemoteConfigManager.getUsedPacket();
        double total = RemoteConfigManager.getUsedPacket() + RemoteConfigManager.getUserPackages();
        double progress = used / total;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            quoteProgress.setProgress((int) (progress * 1000), true);
        } else {
            quoteProgress.setProgress((int) (progress * 1000));
        }
    }

    /**
     * The request is built only inside the dialog's click listener, so nothing is sent unless the
     * user confirms.
     */
    public final void buyPackage(final String sku) {
        dialogHelper.showMessageDialog(getString(2131820594), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress indicator is hidden again in onNext once the result reaches the
                // main thread.
                dialogHelper.showProgress();
                Observable.just(sku).subscribeOn(Schedulers.io()).map(new Function<String, ResultWrapper>() {
                    @Override
                    public ResultWrapper apply(String sku) throws Exception {
                        BaseApiClient client = VpnApiClient.getInstance(FreeVPNApplication.instance);
                        HashMap<String, String> params = client.getCommonParams();
                        params.put("p2q_id", sku);
                        ResultWrapper result = new ResultWrapper();
                        // Sends the common client parameters plus the chosen tier id; a status of
                        // 1 is the only case treated as success.
                        JsonResponse response = client.post("vpn/point2quote", params);
                        result.status = client.getStatus(response);
                        if (result.status == 1) {
                            int newPoints = response.getInt("point");
                            long newPackages = response.getLong("quote");
                            // A negative quota from the server is stored and shown as 0.
                            if (newPackages < 0) {
                                newPackages = 0;
                            }
                            // The new balances are stored here, on the io thread, before onNext
                            // runs updateProgress, which reads them back from RemoteConfigManager;
                            // this order makes the bar reflect the exchange.
                            RemoteConfigManager.setUserPoints(newPoints);
                            RemoteConfigManager.setUserPackages(newPackages);
                            long newPacketUsed = response.getLong("monthly_used_quote");
                            RemoteConfigManager.setUsedPacket(newPacketUsed);
                            // The pair is (points, remaining quota) and is read by onNext as first
                            // and second.
                            result.data = new Pair<Integer, Long>(newPoints, newPackages);
                        } else {
                            // On failure only the server message is kept; onNext shows it in a
                            // dialog.
                            result.message = client.getMessage(response);
                            String logMessage = "#buyPackages: " + result.message;
                            AppLogger.logError();
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so the result is cast back to the
                        // wrapper that the map step built.
                        ResultWrapper<Pair<Integer, Long>> result = (ResultWrapper<Pair<Integer, Long>>) o;
                        dialogHelper.hideProgress();
                        if (result.status == 1) {
                            // The texts are set from the returned pair, while the bar reads the
                            // values stored in the map step.
                            remainingQuoteView.setText(MiscUtils.formatSize(result.data.second));
                            pointsView.setText(String.valueOf(result.data.first));
                            updateProgress();
                            // Posting the new balance lets other registered screens update their
                            // point display.
                            PointsChangedEvent pointsEvent = new PointsChangedEvent();
                            pointsEvent.points = result.data.first;
                            EventBus.getDefault().post(pointsEvent);
                        } else {
                            dialogHelper.showTitledDialog(null, result.message, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
            }
        });
    }

}
