/*
 * Gson model for a reward reply, holding the time and quota gained from a mission call. Both
 * fields are boxed, so either one is null when the reply omits it. @Expose matters only if the
 * Gson instance excludes unexposed fields.
 */
package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.ToStringHelper;

public class GainInfo  {

    @SerializedName("gained_time")
    @Expose
    public Float gainedTime;
    @SerializedName("gained_quota")
    @Expose
    public Integer gainedQuota;


    /**
     *
     * @return
     * The gainedTime
     */
    public Float getGainedTime() {
        return gainedTime;
    }

    /**
     *
     * @param gainedTime
     * The gained_time
     */
    public void setGainedTime(Float gainedTime) {
        this.gainedTime = gainedTime;
    }

    /**
     *
     * @return
     * The gainedQuota
     */
    public Integer getGainedQuota() {
        return gainedQuota;
    }

    /**
     *
     * @param gainedQuota
     * The gained_quota
     */
    public void setGainedQuota(Integer gainedQuota) {
        this.gainedQuota = gainedQuota;
    }

    @Override
    public String toString() {
        return new ToStringHelper().format(this);
    }

}
