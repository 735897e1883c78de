/*
 * Gson model for the daily mission reply. It holds the account's trial and gained totals as time
 * and quota, today's gains, a quota_to_time_rate value, and the list of missions, each with an id
 * and a quota. The MID_ constants are ids to compare with Mission.mid. Numeric fields are boxed
 * and null when absent. The missions list starts empty, so a reply that omits the key still
 * iterates safely, but an explicit JSON null replaces the list with null.
 */
package jp.velberia.security.vpn.cloud.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.ToStringHelper;

public class MissionList  {

    /**
     * Compared with Mission.mid, which is a boxed Integer and may be null.
     */
    public static final int MID_DAILY_CHECK_IN = 1;
    public static final int MID_INVITE_FRIEND = 2;
    public static final int MID_AD_SHOW = 3;

    /**
     * Times are held as Float and quotas as Integer; this class never derives one from the other.
     */
    @SerializedName("trial_time")
    @Expose
    public Float trialTime;
    @SerializedName("gained_time")
    @Expose
    public Float gainedTime;
    @SerializedName("gained_quota")
    @Expose
    public Integer gainedQuota;
    @SerializedName("trial_quota")
    @Expose
    public Integer trialQuota;
    @SerializedName("today_gained_time")
    @Expose
    public Float todayGainedTime;
    /**
     * The server's count for today. UserPlanService keeps its own stored today count, keyed by
     * date.
     */
    @SerializedName("today_gained_quota")
    @Expose
    public Integer todayGainedQuota;
    /**
     * Only stored here; no conversion between quota and time happens in this class.
     */
    @SerializedName("quota_to_time_rate")
    @Expose
    public Integer quotaToTimeRate;
    @SerializedName("missions")
    @Expose
    public List<Mission> missions = new ArrayList<Mission>();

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
     * The todayGainedTime
     */
    public Float getTodayGainedTime() {
        return todayGainedTime;
    }

    /**
     *
     * @param todayGainedTime
     * The today_gained_time
     */
    public void setTodayGainedTime(Float todayGainedTime) {
        this.todayGainedTime = todayGainedTime;
    }

    /**
     *
     * @return
     * The todayGainedQuota
     */
    public Integer getTodayGainedQuota() {
        return todayGainedQuota;
    }

    /**
     *
     * @param todayGainedQuota
     * The today_gained_quota
     */
    public void setTodayGainedQuota(Integer todayGainedQuota) {
        this.todayGainedQuota = todayGainedQuota;
    }

    /**
     *
     * @return
     * The quotaToTimeRate
     */
    public Integer getQuotaToTimeRate() {
        return quotaToTimeRate;
    }

    /**
     *
     * @param quotaToTimeRate
     * The quota_to_time_rate
     */
    public void setQuotaToTimeRate(Integer quotaToTimeRate) {
        this.quotaToTimeRate = quotaToTimeRate;
    }

    /**
     *
     * @return
     * The missions
     */
    public List<Mission> getMissions() {
        // Returns the held list itself, so changes a caller makes show in this object.
        return missions;
    }

    /**
     *
     * @param missions
     * The missions
     */
    public void setMissions(List<Mission> missions) {
        // Replaces the list reference, so passing null removes the empty-list default.
        this.missions = missions;
    }

    @Override
    public String toString() {
        return new ToStringHelper().format(this);
    }

    /**
     * One mission entry: mid is matched against the MID_ constants, and quota is the amount given
     * with it.
     */
    public static class Mission {

        @SerializedName("mid")
        @Expose
        public Integer mid;
        @SerializedName("quota")
        @Expose
        public Integer quota;

        /**
         *
         * @return
         * The mid
         */
        public Integer getMid() {
            return mid;
        }

        /**
         *
         * @param mid
         * The mid
         */
        public void setMid(Integer mid) {
            this.mid = mid;
        }

        /**
         *
         * @return
         * The quota
         */
        public Integer getQuota() {
            return quota;
        }

        /**
         *
         * @param quota
         * The quota
         */
        public void setQuota(Integer quota) {
            this.quota = quota;
        }

        @Override
        public String toString() {
            return new ToStringHelper().format(this);
        }

    }
}
