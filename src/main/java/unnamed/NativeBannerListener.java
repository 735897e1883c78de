/*
 * Handles load callbacks for a native ad and renders it into the owning NativeBannerView. On a
 * load, if the owner accepts the ad's layout type, it inflates the layout that matches bannerSize
 * and rebinds the ad's click views and impression tracking to that layout. It then fills in the
 * icon, title, description and button, replaces the owner's children with the layout and notifies
 * the owner's listener. If the layout type is rejected, it reports the rejection and failure code
 * 121 instead. The loading flag is cleared on both paths. A failed load forwards its error code to
 * NativeBannerView.onLoadFailed.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.us.imp.GifImageView;

import java.util.Set;

public class NativeBannerListener implements ClickHandlerActivity.NativeAdListener {
  public final NativeBannerView owner;

  public NativeBannerListener(NativeBannerView owner) {
    this.owner = owner;
  }

  public void onNativeAdLoaded(ClickHandlerActivity nativeAd) {
    StringBuilder sb = StringUtils.newBuilder("native banner ad loaded :");
    AdInfo adInfo = nativeAd.adInfo;
    sb.append(adInfo == null ? "" : adInfo.title).toString();
    AdInfo adInfo2 = nativeAd.adInfo;
    // A null adInfo is checked as layout type 0.
    if (NativeBannerView.isTypeSupported(owner, adInfo2 == null ? 0 : adInfo2.layoutType)) {

      // The anonymous handler overrides nothing.
      nativeAd.adHandler = new ClickHandlerActivity.NativeAdHandler() {};

      NativeBannerView bv = owner;
      bv.loading = false;
      NativeBannerView.BannerSize bannerSize = this.owner.bannerSize;
      View adLayout;
      // Only the 300x250 layout loads a background image; the 320x50 layout has none.
      if (bannerSize == NativeBannerView.BannerSize.BANNER_300_250) {
        adLayout = LayoutInflater.from(this.owner.context).inflate(ResLayouts.cm_banner_mid, null);
        String backgroundUrl;
        AdInfo adInfo3 = nativeAd.adInfo;
        if (adInfo3 == null) {
          backgroundUrl = "";
        } else {
          backgroundUrl = adInfo3.backgroundUrl;
        }

        GifImageView backgroundView = adLayout.findViewById(ViewIds.img_mainbackground);
        AppContextHolder.init();
        ImageLoader.execute(new ImageLoadRequest(backgroundUrl, backgroundView), new String[0]);
      } else if (bannerSize == NativeBannerView.BannerSize.BANNER_320_50) {
        adLayout = LayoutInflater.from(this.owner.context).inflate(ResLayouts.cm_banner_smail, null);
      } else {
        adLayout = null;
      }

      View clickArea = adLayout.findViewById(ViewIds.ll_parentGroup);
      ClickHandlerActivity bannerView = nativeAd;
      // The previous registration is torn down first: the old tracker is stopped, old click
      // listeners are removed, the set is cleared and the listener is dropped. Without this, a
      // reused ad object would keep reacting for its earlier view.
      ImpressionTracker oldTracker = bannerView.impressionTracker;
      if (oldTracker != null) {
        oldTracker.stop("unregisterView");
      }

      for (View oldClickView : bannerView.clickViews) {
        oldClickView.setOnClickListener(null);
      }

      bannerView.clickViews.clear();
      bannerView.eventListener = null;

      bannerView.collectClickViews(bannerView.clickViews, clickArea);
      Set<View> clickViews = bannerView.clickViews;
      if (clickArea == null) {
        throw new IllegalArgumentException("registerViewForInteraction: must provide a view");
      }
      // Each collected view gets the ad object itself as its click listener; an empty set leaves
      // no click handling.
      if (clickViews != null && clickViews.size() > 0) {
        for (View clickView : clickViews) {
          clickView.setOnClickListener(nativeAd);
        }
      }

      bannerView.adView = clickArea;
      AdEventListener eventListener = new AdEventListener(bannerView);
      bannerView.eventListener = eventListener;
      View trackedView = bannerView.adView;
      Context appContext = AppContextHolder.context;
      boolean immediate = false;
      // The impression counts at once when the ad's flag asks for it or its source type is 56.
      if ((bannerView.immediateImpression) || (bannerView.adInfo.sourceType == 56)) {
        immediate = true;
      }

      bannerView.impressionTracker = new ImpressionTracker(appContext, trackedView, eventListener, immediate);

      // Tracking starts only if it is not already running, but a check is scheduled on every load.
      if (bannerView.impressionTracker.tracking == false) {
        bannerView.impressionTracker.startTracking();
      }
      bannerView.impressionTracker.scheduleCheck();
      if (bannerView.impressionTracker.paused == false) {
        Context trackerContext = bannerView.impressionTracker.context;
        boolean screenOn = false;
        PowerManager powerManager;
        // screenOn stays false when the context or PowerManager is missing, so in that case the
        // tracker is paused as well. The screen is only checked when the tracker is not already
        // paused.
        if (trackerContext != null && (powerManager = (PowerManager) trackerContext.getSystemService(Context.POWER_SERVICE)) != null) {
          screenOn = powerManager.isScreenOn();
        }
        // Tracking waits while the screen is off.
        if (screenOn == false) {
          bannerView.impressionTracker.pause();
        }
      }

      AdInfo adInfo4 = nativeAd.adInfo;
      String fieldText = "";
      // displayText and fieldText are reused for each field in turn, with an empty string when
      // adInfo is null.
      String displayText = adInfo4 == null ? fieldText : adInfo4.iconUrl;
      GifImageView iconView = adLayout.findViewById(ViewIds.img_icon);
      AppContextHolder.init();
      ImageLoader.execute(new ImageLoadRequest(displayText, iconView), new String[0]);
      TextView titleView = adLayout.findViewById(ViewIds.tv_title);
      AdInfo adInfo5 = nativeAd.adInfo;
      if (adInfo5 == null) {
        displayText = "";
      } else {
        displayText = adInfo5.title;
      }

      titleView.setText(displayText);
      TextView descriptionView = adLayout.findViewById(ViewIds.tv_description);
      AdInfo adInfo6 = nativeAd.adInfo;
      if (adInfo6 == null) {
        fieldText = "";
      } else {
        fieldText = adInfo6.description;
      }
      descriptionView.setText(fieldText);

      TextView buttonView = adLayout.findViewById(ViewIds.tv_btn);
      AdInfo adInfo7 = nativeAd.adInfo;
      if (adInfo7 == null) {
        fieldText = "";
      } else {
        fieldText = adInfo7.buttonText;
      }
      // TextUtils.isEmpty treats null as empty, so a missing or blank button text shows "LEARN
      // MORE".
      if (TextUtils.isEmpty(fieldText)) {
        displayText = "LEARN MORE";
      } else {
        displayText = fieldText;
      }
      buttonView.setText(displayText);
      ImageView cmIconView = adLayout.findViewById(ViewIds.cm_icon);
      cmIconView.setVisibility(View.VISIBLE);
      cmIconView.setOnClickListener(new BannerClickListener(this.owner));
      // Clearing first keeps exactly one ad layout inside the owner.
      this.owner.removeAllViews();
      this.owner.addView(adLayout);
      // The listener is told only after the layout is attached.
      if (this.owner.listener != null) {
        this.owner.listener.onAdLoaded(this.owner);
      }

      return;
    }

    // Rejection path: the owner records the rejected ad, and its listener receives code 121.
    NativeBannerView.onAdRejected(owner, nativeAd.adInfo);
    NativeBannerView bView = owner;
    bView.loading = false;
    if (bView.listener != null) {
      bView.listener.onAdFailed(bView, 121);
    }
  }

  public void onNativeAdFailed(int adError) {
    String message = "native banner ad load failed :" + adError;
    // All owner state changes for the failure are left to onLoadFailed.
    NativeBannerView.onLoadFailed(this.owner, adError);
  }
}
