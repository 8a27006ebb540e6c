/*
 * One downloadable file in a solution. It is valid when name, package and url are non-empty and
 * md5 passes Validator's MD5 check.
 */
package io.teldatix.g.solutionfiles;

import io.teldatix.util.Validatable;
import io.teldatix.util.Validator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SolutionFile implements Validatable {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("package")
    @Expose
    public String packageName;

    @SerializedName("version_code")
    @Expose
    public long versionCode;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("md5")
    @Expose
    public String md5;

    @Override
    public boolean isValid() {
        return Validator.checkNotEmpty(name,"name")
                && Validator.checkNotEmpty(packageName,"package")
                && Validator.checkNotEmpty(url,"url")
                && Validator.checkMd5(md5, "md5");
    }
}
