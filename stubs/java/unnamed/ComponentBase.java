package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger component base. Members the copies use only. */
public class ComponentBase {
    public KeyStoreDispatcher getKeyStore() {
        return null;
    }
    public SessionData getSessionData() {
        return null;
    }
    public Identity getIdentity() {
        return null;
    }
    public SessionBundle createBundle() {
        return null;
    }
    public RequestSigner getRequestSigner() {
        return null;
    }
}
