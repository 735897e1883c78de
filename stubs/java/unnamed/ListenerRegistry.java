package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Stand-in for a Play services / Mobile Ads listener registry (ListenerHolder-like; a Play services
 * internal no registry serves). Members the copies use only; other parts add theirs here.
 */
public class ListenerRegistry {
    public ListenerRegistry() {
    }

    /** Key of one registered listener. */
    public static final class ListenerKey<L> {
    }
}
