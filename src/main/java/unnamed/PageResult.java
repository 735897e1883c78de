package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the ad server's reply: {"offset","code","tabid","title","ads":[...]}. Code 0 is a
 * good page; pages rebuilt from the cache keep 0.
 */
public class PageResult {
    public List<AdInfo> ads = new ArrayList<>();
    public String tabId = "0";
    public int offset;
    public int code;
    public String title = "";

    public void setAds(List<AdInfo> ads) {
        this.ads = ads == null ? new ArrayList<AdInfo>() : new ArrayList<>(ads);
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public boolean isValid() {
        return code == 0;
    }

    /** True when every bit of flag is set in mask (1 cpm, 2 cpt, 4 toutiao, 8 other). */
    public static boolean supports(int mask, int flag) {
        return (mask & flag) == flag;
    }
}
