package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): clock injected into ads code (VideoActiveViewHandler, DelayedTaskController); no members used. Members the copies use only. */
public class TimeSource extends SystemTimeSource {
}
