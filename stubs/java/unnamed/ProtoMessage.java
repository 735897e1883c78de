package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a protobuf-lite message of the SDK's signals, with the builder fields its metrics tasks write (the library keeps these members protected). Members the copies use only. */
public interface ProtoMessage {
    class Builder {
        public Object instance;
        public boolean isBuilt;

        public Builder(Object instance) {
            this.instance = instance;
        }

        public void copyOnWrite() {
        }
    }
}
