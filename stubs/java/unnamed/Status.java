package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.Executor;

import java.util.concurrent.Executor;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the executors the SDK pairs listeners with (not Play services' Status, which its users import). Members the copies use only. */
public class Status {
    public static final Executor DEFAULT = new TaskClientImpl();
}
