/*
 * JSON model of a solution outcome. It serves both as the record cached by SolutionLoader and as
 * the POST body of SolutionRequest. Success is kept as the string "yes" or "no" rather than a
 * boolean.
 */
package io.teldatix.g.solution;

import io.teldatix.util.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class SolutionConfig {

    @SerializedName("solution-id")
    @Expose
    public String solutionId;
    @SerializedName("installed-via-root")
    @Expose
    public boolean installedViaRoot;
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("rooted")
    @Expose
    public boolean rooted;

    public SolutionConfig(String solutionId, boolean success, boolean rooted, boolean installedViaRoot) {
        this.solutionId = solutionId;
        this.installedViaRoot = installedViaRoot;
        // true maps to "yes" and false to "no"; SolutionLoader reverses this with equals("yes"),
        // so any other value read back counts as failure.
        this.success = success ? "yes" : "no";
        this.rooted = rooted;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * Returns whatever JsonUtils.fromJson yields; SolutionLoader treats a null result as a load
     * failure.
     */
    public static SolutionConfig fromJson(String json) {
        return JsonUtils.fromJson(json, SolutionConfig.class);
    }
}
