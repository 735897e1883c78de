package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.view.View;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): static checkView(owner, view, holder, attempts). Members the copies use only. */
public class ViewWatcher {
    public static Object checkView(ViewWatcher a0, View a1, ViewPayload a2, int a3) {
        return null;
    }
}
