/*
 * Holds the older user account record that has no sign-in fields, mapped from snake_case JSON keys
 * by Gson. It mirrors the quota, time, invitation and identity fields of UserInfo, which copies
 * them in through setUserInfoV1WithoutSignin. Totals are computed from the trial and gained parts
 * on each call, and setTotalQuota works backwards from a total to the gained part. toString
 * renders the object as JSON with a default Gson.
 */
package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class UserInfoV1WithoutSignin {

    @Expose
    @SerializedName("gained_quota")
    public Integer gainedQuota;
    @Expose
    @SerializedName("gained_time")
    public Float gainedTime;
    @Expose
    @SerializedName("invite_code")
    public String inviteCode;
    @Expose
    @SerializedName("invited_user")
    public Integer invitedUser;
    @Expose
    @SerializedName("invited_user_gained")
    public Integer invitedUserGained;
    @Expose
    @SerializedName("register_time")
    public String registerTime;
    @Expose
    @SerializedName("trial_quota")
    public Integer trialQuota;
    @Expose
    @SerializedName("trial_time")
    public Float trialTime;
    @Expose
    @SerializedName("uid")
    public String uid;

    public Integer getGainedQuota() {
        return gainedQuota;
    }

    public void setGainedQuota(Integer gainedQuota) {
        this.gainedQuota = gainedQuota;
    }

    public Float getGainedTime() {
        return gainedTime;
    }

    public void setGainedTime(Float gainedTime) {
        this.gainedTime = gainedTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public Integer getInvitedUser() {
        return invitedUser;
    }

    public void setInvitedUser(Integer invitedUser) {
        this.invitedUser = invitedUser;
    }

    public Integer getInvitedUserGained() {
        return invitedUserGained;
    }

    public void setInvitedUserGained(Integer invitedUserGained) {
        this.invitedUserGained = invitedUserGained;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public Integer getTotalQuota() {
        // Both parts are unboxed, so either one being null throws NullPointerException; gained 10
        // and trial 5 give 15.
        return gainedQuota + trialQuota;
    }

    public Float getTotalTime() {
        // Float sum of the two time parts, for example 0.5 plus 1.0 gives 1.5. A null part throws
        // NullPointerException.
        return gainedTime + trialTime;
    }

    public Integer getTrialQuota() {
        return trialQuota;
    }

    public void setTrialQuota(Integer trialQuota) {
        this.trialQuota = trialQuota;
    }

    public Float getTrialTime() {
        return trialTime;
    }

    public void setTrialTime(Float trialTime) {
        this.trialTime = trialTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // The total is not stored; the gained part is derived from it.
    public void setTotalQuota(Integer totalQuota) {
        // trialQuota must be set first: a total of 40 with trial 15 stores gained 25.
        this.gainedQuota = totalQuota - this.trialQuota;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
