package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;

import java.util.List;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads DI value/module; field body. Members the copies use only. */
public class ResultData {
    public Body body;
    public static class Body {
        public List<NamedValue> entries;
    }
}
