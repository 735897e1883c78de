/*
 * Describes one VPN server profile received as JSON: its id, OpenVPN config text, password,
 * region, server IP, transfer limits, Shadowsocks profile and udp_relay switch. Alongside these it
 * stamps the local creation time when the object is constructed. It also carries the plan type and
 * region id of the request that produced it, and these two fields have no JSON annotations.
 * isValid compares the stamp with the clock so callers can tell when the profile is more than an
 * hour old. The id, ovpn and pwd setters reject null, while the other setters accept any value.
 */
package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringUtils;

/**
 * vpn配置信息
 */
public final class VPNConfig {
    /**
     * id
     */
    @Expose
    @SerializedName("id")
    public String id = "";
    /**
     * ovpn配置
     */
    @Expose
    @SerializedName("ovpn")
    public String ovpn = "";
    /**
     * pwd 密码验证
     */
    @Expose
    @SerializedName("pwd")
    public String pwd = "";
    /**
     * 服务器所在区域信息
     */
    @Expose
    @SerializedName("region")
    public String region;
    /**
     * ip 服务器ip
     */
    @Expose
    @SerializedName("ip")
    public String remoteIp;
    /**
     * download_limit 下载额度
     */
    @Expose
    @SerializedName("download_limit")
    public Double downloadLimit;
    /**
     * upload_limit 上传额度
     */
    @Expose
    @SerializedName("upload_limit")
    public Double uploadLimit;
    /**
     * shadowsocks_url
     */
    @Expose
    @SerializedName("ss_profile")
    public String shadowsocksUrl;
    /**
     * 本地生成的创建时间 用于判断其是否可用 超过1h不可用
     */
    public final long createTime = System.currentTimeMillis();

    /**
     * DNSRelay 开关
     * 默认 0
     */
    @Expose
    @SerializedName("udp_relay")
    public Integer dnsRelay = 0;

    /**
     * Not annotated for JSON. It is filled through setRequestPlanType and defaults to 0.
     */
    public int requestPlanType;

    public String requestRegionId;

    public final long getCreateTime() {
        return createTime;
    }

    public final Integer getDnsRelay() {
        return dnsRelay;
    }

    public final Double getDownloadLimit() {
        return downloadLimit;
    }

    public final String getId() {
        return id;
    }

    public final String getOvpn() {
        return ovpn;
    }

    public final String getPwd() {
        return pwd;
    }

    public final String getRegion() {
        return region;
    }

    public final String getRemoteIp() {
        return remoteIp;
    }

    public final int getRequestPlanType() {
        return requestPlanType;
    }

    public final String getRequestRegionId() {
        return requestRegionId;
    }

    public final String getShadowsocksUrl() {
        return shadowsocksUrl;
    }

    public final Double getUploadLimit() {
        return uploadLimit;
    }

    public final boolean isValid() {
        // 3600 * 1000 is 3,600,000 ms, or one hour, and it fits in an int. A profile created at 0
        // ms is valid at 3,599,999 ms but not at 3,600,000 ms, because the comparison is strict. A
        // clock set backwards gives a negative difference, which counts as valid.
        return System.currentTimeMillis() - createTime < 3600 * 1000;
    }

    public final void setDnsRelay(Integer num) {
        this.dnsRelay = num;
    }

    public final void setDownloadLimit(Double d) {
        this.downloadLimit = d;
    }

    public final void setId(String str) {
        // A null argument goes to Kotlin's checkNotNullParameter, which throws
        // NullPointerException. The field therefore keeps its previous value, and the throw null
        // line is not reached.
        if (str != null) {
            this.id = str;
        } else {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            throw null;
        }
    }

    /**
     * Rejects null in the same way as setId.
     */
    public final void setOvpn(String str) {
        if (str != null) {
            this.ovpn = str;
        } else {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            throw null;
        }
    }

    /**
     * Rejects null in the same way as setId.
     */
    public final void setPwd(String str) {
        if (str != null) {
            this.pwd = str;
        } else {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            throw null;
        }
    }

    public final void setRegion(String str) {
        this.region = str;
    }

    public final void setRemoteIp(String str) {
        this.remoteIp = str;
    }

    public final void setRequestPlanType(int i) {
        this.requestPlanType = i;
    }

    public final void setRequestRegionId(String str) {
        this.requestRegionId = str;
    }

    public final void setShadowsocksUrl(String str) {
        this.shadowsocksUrl = str;
    }

    public final void setUploadLimit(Double d) {
        this.uploadLimit = d;
    }

    @Override
    public String toString() {
        // Lists every field except createTime, and pwd and ovpn appear in full in the output.
        StringBuilder sb = StringUtils.newBuilder("VPNConfig{id='");
        StringUtils.appendChars(sb, this.id, '\'', ", ovpn='");
        StringUtils.appendChars(sb, this.ovpn, '\'', ", pwd='");
        StringUtils.appendChars(sb, this.pwd, '\'', ", region='");
        StringUtils.appendChars(sb, this.region, '\'', ", remoteIp='");
        StringUtils.appendChars(sb, this.remoteIp, '\'', ", downloadLimit=");
        // The limits, the plan type and dnsRelay are appended directly to the builder, so a null
        // limit or dnsRelay prints as null.
        sb.append(this.downloadLimit);
        sb.append(", uploadLimit=");
        sb.append(this.uploadLimit);
        sb.append(", shadowsocksUrl='");
        StringUtils.appendChars(sb, this.shadowsocksUrl, '\'', ", requestRegionId='");
        StringUtils.appendChars(sb, this.requestRegionId, '\'', ", requestPlanType=");
        sb.append(this.requestPlanType);
        sb.append(", dnsRelay=");
        sb.append(this.dnsRelay);
        sb.append('}');
        return sb.toString();
    }
}
