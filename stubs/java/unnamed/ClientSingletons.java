package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's client-wide singletons. Members the copies use only. */
public class ClientSingletons {
    public static ClientSingletons instance = new ClientSingletons();
    public final FlagReader flagReader = new FlagReader();

    /** Reads a flag; the stand-in has no server values, so every flag reads its default. */
    public static class FlagReader {
        public <T> T get(Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
