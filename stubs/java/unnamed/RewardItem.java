package unnamed;

/**
 * Stand-in for the Mobile Ads SDK (rewarded video): the reward an ad unit grants.
 */
public class RewardItem {
    final String type;
    final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
