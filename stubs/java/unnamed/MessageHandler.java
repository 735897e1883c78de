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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob gmsg handler interface. Members the copies use only. */
public interface MessageHandler {
    default void onMessage(Object source, Map map) {
    }
}
