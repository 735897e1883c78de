package unnamed;

import android.view.View;

/** The banner's ad mark: a tap hides this banner and reports "close". */
public class BannerClickListener implements View.OnClickListener {
    public final NativeBannerView owner;

    public BannerClickListener(NativeBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppContextHolder.reportAd("close", owner.nativeAd == null ? null : owner.nativeAd.adInfo, owner.posId, "banner", null);
        owner.setVisibility(View.GONE);
    }
}
