package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for the Mobile Ads SDK's app-wide Dagger component (its shared providers); members the copies use only. */
public class CoreComponent {
    public ClientInfo clientInfo;
}
