package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory; static provideResultData(. Members the copies use only. */
public class ResultDataProviderFactory implements Factory<ResultData> {
    public ResultDataProviderFactory(AdRequestModule a0) {
    }
    public static ResultData provideResultData(AdRequestModule a0) {
        return null;
    }
    @Override
    public ResultData get() {
        return null;
    }
}
