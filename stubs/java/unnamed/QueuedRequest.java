package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): request queue item: key, tag, priority, sequence, postpone(), prepare(). Members the copies use only. */
public class QueuedRequest {
    public int priority;
    public Object postpone() {
        return null;
    }
    public Object key;
    public Object tag;
    public Object sequence;
    public Object prepare() {
        return null;
    }
}
