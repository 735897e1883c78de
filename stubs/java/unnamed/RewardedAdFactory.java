package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Mobile Ads SDK (rewarded video): the entry point that hands out the rewarded
 * video ad of an activity.
 */
public class RewardedAdFactory {
    static final RewardedAdFactory INSTANCE = new RewardedAdFactory();

    public static RewardedAdFactory getInstance() {
        return INSTANCE;
    }

    public RewardedAd createRewardedAd(Activity activity) {
        return new RewardedAd(activity);
    }
}
