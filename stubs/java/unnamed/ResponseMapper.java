package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.io.IOException;
import org.json.JSONException;

import java.io.IOException;
import org.json.JSONException;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): implemented with Task apply(Object) (also loadAsync in FetchTaskRunner); names match for apply. Members the copies use only. */
public interface ResponseMapper {
    default Task parse(Object response) throws IOException, JSONException {
        return null;
    }
    default Task apply(Object error) throws Exception {
        return null;
    }
    default Task loadAsync(Object value) throws Exception {
        return null;
    }
    default AsyncResult map(Object value) {
        return null;
    }
}
