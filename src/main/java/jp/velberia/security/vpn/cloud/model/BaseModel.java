/*
 * Gson-mapped holder for ResponseCode. The field is a primitive int, so it reads 0 when the key is
 * absent, and the boxed getter never returns null.
 */
package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.SerializedName;

public class BaseModel {

    @SerializedName("ResponseCode")
    public int responseCode;

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
