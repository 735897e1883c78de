package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob mediation adapter loader. Members the copies use only. */
public class AdapterAdLoader<AdT, AdapterT, ListenerT> {
    public AdapterAdLoader(AdSession a0, TaskClient a1, AdapterLoader<AdapterT,ListenerT> a2, AdAssembler<AdT,AdapterT,ListenerT> a3) {
    }
}
