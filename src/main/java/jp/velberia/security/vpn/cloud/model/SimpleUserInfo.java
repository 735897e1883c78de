/*
 * Gson model returned by the quota deletion call, holding the trial and gained totals as both time
 * and quota. It uses the same four keys as the totals in MissionList but carries none of the daily
 * or mission data. All four fields are boxed, so any key the reply leaves out reads as null and
 * must be checked before unboxing or doing arithmetic.
 */
package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.ToStringHelper;

public class SimpleUserInfo {

    @SerializedName("trial_time")
    @Expose
    public Float trialTime;
    @SerializedName("gained_time")
    @Expose
    public Float gainedTime;
    @SerializedName("trial_quota")
    @Expose
    public Integer trialQuota;
    /**
     * The gained quota as the server reports it after the deletion. UserPlanService keeps its own
     * total, which this class does not update.
     */
    @SerializedName("gained_quota")
    @Expose
    public Integer gainedQuota;

    /**
     *
     * @return
     * The trialTime
     */
    public Float getTrialTime() {
        return trialTime;
    }

    /**
     *
     * @param trialTime
     * The trial_time
     */
    public void setTrialTime(Float trialTime) {
        this.trialTime = trialTime;
    }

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
     * The trialQuota
     */
    public Integer getTrialQuota() {
        return trialQuota;
    }

    /**
     *
     * @param trialQuota
     * The trial_quota
     */
    public void setTrialQuota(Integer trialQuota) {
        this.trialQuota = trialQuota;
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
