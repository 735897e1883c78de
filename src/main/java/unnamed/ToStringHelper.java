package unnamed;

import com.google.gson.Gson;

/**
 * toString() of the cloud models: their JSON form, so that a model saved with toString() (VpnPrefs
 * saves OvpnRegionList that way) reads back with Gson.
 */
public class ToStringHelper {

    public String format(Object model) {
        return new Gson().toJson(model);
    }
}
