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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): interface: handleResult(), handleBundle(), payload; ContentHeightListener implements it. Members the copies use only. */
public interface EventHandler {
    default Object handleResult(ResultData a0) {
        return null;
    }
    Object payload = null;
    default void handleEvent(Object source, Map params) {
    }
    default Object handleBundle(Object a0) {
        return null;
    }
}
