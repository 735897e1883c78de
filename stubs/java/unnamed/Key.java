package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a typed configuration key with its default value. Members the copies use only. */
public class Key<T> {
    public final T defaultValue;

    public Key(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
