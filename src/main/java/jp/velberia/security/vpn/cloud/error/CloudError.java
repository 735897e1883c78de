package jp.velberia.security.vpn.cloud.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of the cloud API, e.g. {"error":{"code":3,"message":"user unknown"}}.
 * ConnectionService maps detail codes 0..3 to 700..703; code 3 asks for a new login.
 */
public class CloudError {

    @SerializedName("error")
    @Expose
    public DetailError detailError;

    public DetailError getDetailError() {
        return detailError;
    }

    public static class DetailError {
        @SerializedName("code")
        @Expose
        public int code;
        @SerializedName("message")
        @Expose
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
