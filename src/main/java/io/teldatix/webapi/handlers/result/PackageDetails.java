/*
 * Describes one package for a web API answer, serialized as JSON by Gson. Each public field goes
 * out under its SerializedName key, and Expose keeps it in output from a Gson built to exclude
 * unexposed fields. There is no factory, so fields are set directly.
 */
package io.teldatix.webapi.handlers.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.webapi.handlers.WebApiResult;

/**
 * What the package manager knows of one package.
 */
public class PackageDetails extends WebApiResult {

    @SerializedName("package")
    @Expose
    public String packageName;

    @SerializedName("installed")
    @Expose
    public boolean installed;

    /**
     * The Java field name differs from its key, which is installer. Like the other String fields,
     * it stays null until set, and Gson omits null fields by default.
     */
    @SerializedName("installer")
    @Expose
    public String installerPackage;

    @SerializedName("first_install_time")
    @Expose
    public long firstInstallTime;

    @SerializedName("update_time")
    @Expose
    public long updateTime;

    @SerializedName("version_code")
    @Expose
    public int versionCode;

    @SerializedName("version_name")
    @Expose
    public String versionName;

    @SerializedName("enabled")
    @Expose
    public boolean enabled;

    @SerializedName("system")
    @Expose
    public boolean system;

    @SerializedName("label")
    @Expose
    public String label;
}
