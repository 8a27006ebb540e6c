package io.teldatix.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.api.ApiModel;
import io.teldatix.util.Validator;

/**
 * A version of the app that the server offers.
 */
public class VersionInfo extends ApiModel {

    @SerializedName("version_name")
    @Expose
    public String versionName;
    /**
     * HTML text of what is new.
     */
    @SerializedName("desc")
    @Expose
    public String desc;
    @SerializedName("download_url")
    @Expose
    public String downloadUrl;
    @SerializedName("apk_size")
    @Expose
    public long apkSize;
    @SerializedName("apk_hash")
    @Expose
    public String apkHash;
    /**
     * Versions below this one must upgrade.
     */
    @SerializedName("min_support_version")
    @Expose
    public int minSupportVersion;
    @SerializedName("current_version")
    @Expose
    public int currentVersion;

    @Override
    public boolean isValid() {
        return Validator.checkNotEmpty(downloadUrl, "download_url") && Validator.checkMd5(apkHash, "apk_hash");
    }
}
