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
public class AdComponent {
    public ClickEmitter clickEmitter() {
        return null;
    }
    public LoadEmitter loadEmitter() {
        return null;
    }
    public ImpressionEmitter impressionEmitter() {
        return null;
    }
    public AdEventBundle eventBundle() {
        return null;
    }
    public AdRenderer adRenderer() {
        return null;
    }
    public AdController adController() {
        return null;
    }
    public ShowEmitter showEmitter() {
        return null;
    }
}
