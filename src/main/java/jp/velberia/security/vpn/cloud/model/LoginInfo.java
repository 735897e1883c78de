/*
 * Gson model for a login reply: access token, refresh token, the user's UserInfo and a new-account
 * flag. The refresh token maps from the hyphenated key refresh-token while the others use snake
 * case, so a renamed field must keep its @SerializedName. Every field is an object and stays null
 * when the reply omits it.
 */
package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.ToStringHelper;

public class LoginInfo  {

    @SerializedName("token")
    @Expose
    public String token;

    @SerializedName("refresh-token")
    @Expose
    public String refreshToken;

    /**
     * Parsed into the same UserInfo type that UserPlanService reads from VpnPrefs.
     */
    @SerializedName("user_info")
    @Expose
    public UserInfo userInfo;

    /**
     * A Boolean, so unboxing it in a condition throws when the key was absent.
     */
    @SerializedName("new_user")
    @Expose
    public Boolean newUser;

    /**
     *
     * @return
     * The token
     */
    public String getToken() {
        return token;
    }

    /**
     *
     * @param token
     * The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     *
     * @return
     * The refreshToken
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     *
     * @param refreshToken
     * The refresh-token
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     *
     * @return
     * The userInfo
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     *
     * @param userInfo
     * The user_info
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     *
     * @return
     * The newUser
     */
    public Boolean getNewUser() {
        return newUser;
    }

    /**
     *
     * @param newUser
     * The new_user
     */
    public void setNewUser(Boolean newUser) {
        this.newUser = newUser;
    }


    @Override
    public String toString() {
        return new ToStringHelper().format(this);
    }

}
