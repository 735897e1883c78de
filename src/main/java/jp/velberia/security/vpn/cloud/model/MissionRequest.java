/*
 * Gson request body sent with the sign-in, invitation and ad calls: a date string and a multiple
 * that defaults to 1. A new request that never calls setMultiple still sends a multiple of 1,
 * while setMultiple(null) drops the key under Gson's default null handling.
 */
package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.ToStringHelper;

public class MissionRequest  {

    @SerializedName("req_date")
    @Expose
    public String reqDate;
    @SerializedName("multiple")
    @Expose
    public Integer multiple = 1;

    /**
     *
     * @return
     * The reqDate
     */
    public String getRequestDate() {
        // The accessors are named RequestDate, while the JSON key stays req_date.
        return reqDate;
    }

    /**
     *
     * @param reqDate
     * The req_date
     */
    public void setRequestDate(String reqDate) {
        this.reqDate = reqDate;
    }

    /**
     *
     * @return
     * The multiple
     */
    public Integer getMultiple() {
        return multiple;
    }

    /**
     *
     * @param multiple
     * The multiple
     */
    public void setMultiple(Integer multiple) {
        this.multiple = multiple;
    }

    @Override
    public String toString() {
        return new ToStringHelper().format(this);
    }

}
