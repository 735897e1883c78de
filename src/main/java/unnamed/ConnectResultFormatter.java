package unnamed;

import com.google.gson.Gson;

/**
 * The result screen's "str_result" extra: the JSON of a ConnectionResult made from the
 * disconnect's StatusChangeEvent.
 */
public final class ConnectResultFormatter {

    private ConnectResultFormatter() {
    }

    public static String format(StatusChangeEvent event) {
        ConnectionResult result = new ConnectionResult();
        result.durationMillis = event.connectTime;
        result.uploadBytes = event.txBytes;
        result.downloadBytes = event.rxBytes;
        result.regionId = event.regionId;
        return new Gson().toJson(result);
    }
}
