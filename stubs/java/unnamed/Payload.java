package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.ArrayList;

import java.util.ArrayList;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): SafeParcelable payload (strings, flags, lists). Members the copies use only. */
public class Payload {
    public Payload(String a0, String a1, boolean a2, boolean a3, ArrayList<String> a4, boolean a5, boolean a6, ArrayList<String> a7) {
    }
}
