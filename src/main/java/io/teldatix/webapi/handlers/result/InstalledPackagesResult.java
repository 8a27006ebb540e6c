/*
 * Gson result carrying an install state string and a package list, with code set to "OK" by
 * create. InstalledPackage mirrors one PackageUtils.PackageEntry field by field under snake-case
 * JSON keys.
 */
package io.teldatix.webapi.handlers.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.download.PackageUtils;
import io.teldatix.webapi.handlers.WebApiResult;

import java.util.ArrayList;

/**
 * The install state ("ROOT", "NON-ROOT" or "NOT-INSTALLED"), with the Google packages found when not installed.
 */
public class InstalledPackagesResult extends WebApiResult {

    @SerializedName("state")
    @Expose
    public String state;

    @SerializedName("packages")
    @Expose
    public ArrayList<InstalledPackage> packages;

    /**
     * The list is stored as given, not copied, so later changes to it show in the result.
     */
    public static InstalledPackagesResult create(String state, ArrayList<InstalledPackage> packages) {
        InstalledPackagesResult result = new InstalledPackagesResult();
        result.code = "OK";
        result.state = state;
        result.packages = packages;
        return result;
    }

    public static class InstalledPackage {

        /**
         * The JSON key is "package", a Java keyword, so the field is named packageName.
         */
        @SerializedName("package")
        @Expose
        public String packageName;

        @SerializedName("missing")
        @Expose
        public boolean missing;

        @SerializedName("installed")
        @Expose
        public boolean installed;

        @SerializedName("label")
        @Expose
        public String label;

        @SerializedName("system")
        @Expose
        public boolean system;

        @SerializedName("has_cache")
        @Expose
        public boolean hasCache;

        /**
         * Copies each field of the entry; a null entry throws NullPointerException at the first
         * read.
         */
        public static InstalledPackage from(PackageUtils.PackageEntry entry) {
            InstalledPackage result = new InstalledPackage();
            result.packageName = entry.packageName;
            result.missing = entry.missing;
            result.installed = entry.installed;
            result.label = entry.label;
            result.system = entry.system;
            result.hasCache = entry.hasCache;
            return result;
        }
    }
}
