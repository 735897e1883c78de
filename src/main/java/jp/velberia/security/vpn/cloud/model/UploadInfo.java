package jp.velberia.security.vpn.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ToStringHelper;

/**
 * Reply of the speed-test upload endpoint: the URLs the speed test uploads to.
 */
public class UploadInfo {

    @SerializedName("upload_urls")
    @Expose
    public List<String> uploadUrls;

    public List<String> getUploadUrls() {
        return uploadUrls;
    }

    @Override
    public String toString() {
        return new ToStringHelper().format(this);
    }
}
