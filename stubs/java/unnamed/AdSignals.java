package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob signals proto message: Builder, instance, bitField, setViewSignal(, firstViewMetric, secondViewMetric. Members the copies use only. */
public class AdSignals {
    public static class Builder extends ProtoMessage.Builder {
        public Object client;

        public Builder(AdSignals instance) {
            super(instance);
        }
    }
    public int bitField;
    public long firstViewMetric;
    public long secondViewMetric;
    public static Object setViewSignal(AdSignals a0, String a1) {
        return null;
    }
}
