/*
 * Adapts an AppLovin ad-click callback so that each click on an interstitial ad is passed on to
 * the click listener held by the dialog's controller.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

public class AdClickListenerAdapter implements AppLovinAdClickListener {
  public final com.applovin.impl.adview.InterstitialAdDialog adViewHolder;
  
  public AdClickListenerAdapter(com.applovin.impl.adview.InterstitialAdDialog dialog) {
    this.adViewHolder = dialog;
  }
  
  @Override
  public void adClicked(AppLovinAd ad) {
    // The listener is looked up through the dialog on every click, so a listener set after this
    // adapter was built is still the one notified.
    ParcelUtil.notifyAdClicked(this.adViewHolder.controller.clickListener, ad);
  }
}
