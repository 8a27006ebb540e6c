/*
 * Gson model of the installed-package list sent as the PackagesRequest body. Each entry carries
 * identity, installer, timing, version, signature and label details under snake_case JSON keys.
 */
package io.teldatix.g.packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstalledPackages {

    @SerializedName("packages")
    @Expose
    public ArrayList<InstalledPackage> packages;

    public static class InstalledPackage {

        @SerializedName("package")
        @Expose
        public String packageName;
        @SerializedName("first_install_time")
        @Expose
        public long firstInstallTime;
        @SerializedName("update_time")
        @Expose
        public long updateTime;
        /**
         * Stored as an int here, whereas SolutionFile keeps version_code as a long.
         */
        @SerializedName("version_code")
        @Expose
        public int versionCode;
        @SerializedName("version_name")
        @Expose
        public String versionName;
        @SerializedName("signature_md5")
        @Expose
        public String signatureMd5;
        @SerializedName("label")
        @Expose
        public String label;
        @SerializedName("installer")
        @Expose
        public String installer;

        /**
         * Sets every field from its arguments. The parameter order (installer second, times before
         * the version fields) differs from the field order, so callers must follow this signature
         * rather than the JSON layout.
         */
        public static InstalledPackage create(
                String packageName,
                String installer,
                long firstInstallTime,
                long updateTime,
                int versionCode,
                String versionName,
                String signatureMd5,
                String label) {
            final InstalledPackage pkg = new InstalledPackage();
            pkg.firstInstallTime = firstInstallTime;
            pkg.installer = installer;
            pkg.label = label;
            pkg.packageName = packageName;
            pkg.signatureMd5 = signatureMd5;
            pkg.updateTime = updateTime;
            pkg.versionCode = versionCode;
            pkg.versionName = versionName;
            return pkg;
        }
    }
}
