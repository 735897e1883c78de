/*
 * Wraps a response stream in a ParamsReader over a JSON reader and attaches the holder's bundle
 * serialized as a JSON string. If serialization fails the extra is "{}". The reader is returned
 * inside an already completed task.
 */
package unnamed;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class BundleJsonParser implements ResponseMapper {
    public final BundleHolder dataSource;

    public BundleJsonParser(BundleHolder dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final Task parse(Object response) throws IOException, JSONException {
        BundleHolder dataSource = this.dataSource;
        // The caller must pass an InputStream, or the cast throws ClassCastException.
        InputStream s = (InputStream)response;


        ParamsReader m = new ParamsReader(new JsonReader(new InputStreamReader(s)));
        Bundle bundle = dataSource.bundle;

        try {

            m.extra = AppServices.instance.utils.bundleToJson(bundle).toString();

        } catch (JSONException e) {
            // On a serialization failure the extra still holds an empty JSON object.
            m.extra = "{}";
        }


        return ArrayUtil.completedTask(m);
    }
}
