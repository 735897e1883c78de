package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.Parcel;
import android.os.Parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the Parcelable creator of RewardBonus. Members the copies use only. */
public class RewardBonusCreator implements Parcelable.Creator<RewardBonus> {
    @Override
    public RewardBonus createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public RewardBonus[] newArray(int size) {
        return new RewardBonus[size];
    }
}
