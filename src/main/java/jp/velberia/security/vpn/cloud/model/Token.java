package jp.velberia.security.vpn.cloud.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login token pair. It is sent as the body of the refresh call and stored as its JSON
 * ({@link #toString()}) in VpnPrefs "free_vpn_login_token".
 */
public class Token {

    @SerializedName("token")
    @Expose
    public String token;

    @SerializedName("refresh-token")
    @Expose
    public String refreshToken;

    public Token() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
