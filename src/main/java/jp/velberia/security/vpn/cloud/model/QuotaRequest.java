package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.ToStringHelper;

/**
 * Body of the quota deletion: how much quota a connection to a region costs.
 */
public class QuotaRequest {

    @SerializedName("region_id")
    @Expose
    public String regionId;

    @SerializedName("quota")
    @Expose
    public Integer quota;

    public QuotaRequest(String regionId, Integer quota) {
        this.regionId = regionId;
        this.quota = quota;
    }

    @Override
    public String toString() {
        return new ToStringHelper().format(this);
    }
}
