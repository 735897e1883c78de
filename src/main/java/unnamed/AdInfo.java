package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

/**
 * One ad of the com.us ad server's reply (see AdParser for the fields). type: 1 cpt, 3 toutiao,
 * 5 cpm, other; link: the JSON time range {"st","et","localtime"}; openType: 8 market, 256
 * browser, 512 installed app or deep link, else an in-app web page.
 */
public class AdInfo {
    /** mtType of an ad whose picture is a GIF. */
    public static final int GIF = 2;

    public String posId;
    public String tabId;
    public int type;
    public String link;
    public String packageName;
    public String clickUrl;
    public int openType;
    public int mtType;
    public String title;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String backgroundUrl;
    public String landingUrl;
    public String detailPageUrl;
    public String webUrl;
    public String backupUrl;
    public String deepLink;
    public String buttonText;
    public String groupKey;
    public String html;
    public int state;
    public int layoutType;
    public int sourceType;
    public boolean showed;
    /** The ad as the server sent it; AdDatabase stores it. */
    public JSONObject json;

    public String getHtml() {
        return html;
    }

    public String getDetailPageUrl() {
        return detailPageUrl;
    }

    public boolean isShowed() {
        return showed;
    }

    /** An ad needs something to open: a package or a click URL. */
    public boolean isValid() {
        return !TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(clickUrl);
    }

    /** The decoded html when it is a VAST document, else null. */
    public String getVastXml() {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        try {
            String s = new String(Base64.decode(html.getBytes(), Base64.DEFAULT), "UTF-8");
            return s.contains("VAST") && !s.startsWith("http") ? s : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdInfo)) return false;
        AdInfo other = (AdInfo) o;
        return TextUtils.equals(packageName, other.packageName) && TextUtils.equals(clickUrl, other.clickUrl)
                && TextUtils.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return (packageName == null ? 0 : packageName.hashCode()) * 31 + (clickUrl == null ? 0 : clickUrl.hashCode());
    }
}
