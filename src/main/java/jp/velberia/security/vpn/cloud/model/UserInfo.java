/*
 * Holds a user's account record as read from and written to JSON, with Gson mapping each
 * snake_case key onto a public field. Quota and time each come in a trial part and a gained part,
 * and their totals are computed from the two parts on every call rather than stored. A record in
 * the older shape, which has no sign-in data, can be copied in through setUserInfoV1WithoutSignin,
 * which fills the sign-in fields with empty defaults. toString renders the whole object back to
 * JSON.
 */
package jp.velberia.security.vpn.cloud.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class UserInfo {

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
    @SerializedName("last_signin_date")
    public String lastSigninDate;
    @Expose
    @SerializedName("longest_signin_days")
    public Integer longestSigninDays;
    @Expose
    @SerializedName("register_time")
    public String registerTime;
    @Expose
    @SerializedName("signin_days")
    public Integer signinDays;
    /**
     * Left null unless the JSON carries signin_points, or setSigninPoints or
     * setUserInfoV1WithoutSignin assigns it.
     */
    @Expose
    @SerializedName("signin_points")
    public List<Integer> signinPoints = null;
    @Expose
    @SerializedName("trial_quota")
    public Integer trialQuota;
    @Expose
    @SerializedName("trial_time")
    public Float trialTime;
    @Expose
    @SerializedName("type")
    public String type;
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

    public String getLastSigninDate() {
        return lastSigninDate;
    }

    public void setLastSigninDate(String lastSigninDate) {
        this.lastSigninDate = lastSigninDate;
    }

    public Integer getLongestSigninDays() {
        return longestSigninDays;
    }

    public void setLongestSigninDays(Integer longestSigninDays) {
        this.longestSigninDays = longestSigninDays;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public Integer getSigninDays() {
        return signinDays;
    }

    public void setSigninDays(Integer signinDays) {
        this.signinDays = signinDays;
    }

    public List<Integer> getSigninPoints() {
        return signinPoints;
    }

    public void setSigninPoints(List<Integer> signinPoints) {
        this.signinPoints = signinPoints;
    }

    public Integer getTotalQuota() {
        // Both Integers are unboxed, so a null gainedQuota or trialQuota throws
        // NullPointerException; for example, gained 20 and trial 50 give 70.
        return gainedQuota + trialQuota;
    }

    // The total is not stored; the gained part is derived from it.
    public void setTotalQuota(Integer totalQuota) {
        // trialQuota must be set first. With trial 30, a total of 100 stores gained 70, so
        // getTotalQuota returns 100 again. A null trialQuota throws NullPointerException.
        this.gainedQuota = totalQuota - this.trialQuota;
    }

    public Float getTotalTime() {
        // Works like the quota total but in float: gained 1.5 and trial 2.0 give 3.5. Either part
        // being null throws NullPointerException.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfoV1WithoutSignin(UserInfoV1WithoutSignin userInfoV1WithoutSignin) {
        // Copies the nine fields that both shapes share, one by one. The source must be non-null.
        this.gainedQuota = userInfoV1WithoutSignin.getGainedQuota();
        this.gainedTime = userInfoV1WithoutSignin.getGainedTime();
        this.trialQuota = userInfoV1WithoutSignin.getTrialQuota();
        this.trialTime = userInfoV1WithoutSignin.getTrialTime();
        this.inviteCode = userInfoV1WithoutSignin.getInviteCode();
        this.invitedUser = userInfoV1WithoutSignin.getInvitedUser();
        this.invitedUserGained = userInfoV1WithoutSignin.getInvitedUserGained();
        this.registerTime = userInfoV1WithoutSignin.getRegisterTime();
        this.uid = userInfoV1WithoutSignin.getUid();

        // The older shape has no type or sign-in data, so these fields are overwritten with empty
        // strings, zero counts and a new empty list. That way they never keep whatever this object
        // held before.
        this.type = "";
        this.lastSigninDate = "";
        this.signinDays = 0;
        this.signinPoints = new ArrayList<>();
        this.longestSigninDays = 0;
    }

    @Override
    public String toString() {
        // A plain Gson instance serializes every non-transient field regardless of @Expose, and it
        // leaves out fields that are null.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
