/*
 * Maps a request record into an ad event record. The record combines the request id and response
 * text with the app version name from the settings and the ad unit id from the config source
 * captured at construction.
 */
package unnamed;

import android.content.Context;

public final class AdRequestMapper implements Mapper {
    public final Context context;
    public final AppConfig settings;
    public final ConfigSource requestInfo;

    public AdRequestMapper(Context context, AppConfig settings, ConfigSource requestInfo) {
        this.context = context;
        this.settings = settings;
        this.requestInfo = requestInfo;
    }

    @Override
    public final Object apply(Object obj) {
        Context context = this.context;
        AppConfig settings = this.settings;
        ConfigSource requestInfo = this.requestInfo;
        // The input must be a RequestInfo; any other type fails here with a ClassCastException
        // before any event is built.
        RequestInfo request = (RequestInfo) obj;
        AdEventInfo info = new AdEventInfo(context);
        info.requestId = request.requestId;
        // The response is stored as its string form, so the event holds text rather than a live
        // response object.
        info.responseJson = request.response.toString();
        info.versionName = settings.versionName;
        info.adUnitId = requestInfo.adUnitId;
        return info;
    }
}
