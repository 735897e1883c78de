package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.Map;

import java.util.Map;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): listener interface; LocationSettingListener implements it. Members the copies use only. */
public interface ConfigListener extends Listener {
    default void onConfigUpdate(Map<String, String> map) {
    }
}
