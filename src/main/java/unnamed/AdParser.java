/*
 * Copies each known key of a server ad object into a new AdInfo using opt getters, so a missing or
 * wrongly typed key gives its default instead of throwing. Text fields default to an empty string
 * rather than null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Reads one entry of the ad server's "ads" array into an AdInfo.
 */
public final class AdParser {
    public static AdInfo parse(String posId, JSONObject obj, String tabId) {
        AdInfo ad = new AdInfo();
        ad.posId = posId;
        ad.tabId = tabId;
        // The raw object is kept next to the parsed fields.
        ad.json = obj;
        ad.type = obj.optInt("type", 0);
        ad.link = obj.optString("link", "");
        ad.packageName = obj.optString("packageName", "");
        ad.clickUrl = obj.optString("clickUrl", "");
        // A missing openType counts as 8.
        ad.openType = obj.optInt("openType", 8);
        ad.mtType = obj.optInt("mtType", 0);
        ad.title = obj.optString("title", "");
        ad.description = obj.optString("description", "");
        ad.imageUrl = obj.optString("imageUrl", "");
        ad.iconUrl = obj.optString("iconUrl", "");
        ad.backgroundUrl = obj.optString("backgroundUrl", "");
        ad.landingUrl = obj.optString("landingUrl", "");
        ad.detailPageUrl = obj.optString("detailPageUrl", "");
        ad.webUrl = obj.optString("webUrl", "");
        ad.backupUrl = obj.optString("backupUrl", "");
        ad.deepLink = obj.optString("deepLink", "");
        ad.buttonText = obj.optString("buttonText", "");
        ad.groupKey = obj.optString("groupKey", "");
        ad.html = obj.optString("html", "");
        // A missing state means NORMAL, whose code is 0.
        ad.state = obj.optInt("state", AdState.NORMAL.code);
        ad.layoutType = obj.optInt("layoutType", 0);
        ad.sourceType = obj.optInt("sourceType", 0);
        return ad;
    }
}
