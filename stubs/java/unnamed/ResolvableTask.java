package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a future its owner completes later; as a ToggleTarget it is completed by a load listener. Members the copies use only. */
public class ResolvableTask<T> extends ToggleTarget implements FutureResult<T> {
    public final Object owner;
    public boolean resolved;

    public ResolvableTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void apply(boolean state) {
        this.state = state;
        this.resolved = true;
    }
}
