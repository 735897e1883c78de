package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import org.json.JSONObject;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): sends active-view JSON to the ad's JS. Members the copies use only. */
public class ActiveViewJsRunnable implements Runnable {
    public final VideoActiveViewHandler handler;
    public final JSONObject json;

    public ActiveViewJsRunnable(VideoActiveViewHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
    }
}
