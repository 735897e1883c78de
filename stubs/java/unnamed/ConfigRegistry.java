package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's registry of configuration entries. Members the copies use only. */
public class ConfigRegistry {
    public static ConfigRegistry instance = new ConfigRegistry();
    public final Flags.Reader flagStore = new Flags.Reader();

    public interface Entry {
    }
}
