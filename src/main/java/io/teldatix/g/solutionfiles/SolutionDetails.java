/*
 * Server instructions for a solution, validated by type, where only 0, 3 and 6 are accepted. Type
 * 6 needs nothing more. Type 3 needs an unsolvable URL and then the same checks as type 0. Those
 * checks require a non-empty list of valid files, an id, and root and non-root values of yes, no
 * or unknown. Root extras with an MD5 are required unless root is "no".
 */
package io.teldatix.g.solutionfiles;

import io.teldatix.api.ApiModel;
import io.teldatix.support.Logger;
import io.teldatix.util.Validator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SolutionDetails extends ApiModel {

    @SerializedName("unsolvable_url")
    @Expose
    public String unsolvableUrl;
    @SerializedName("special_case_title")
    @Expose
    public String specialCaseTitle;
    @SerializedName("solution")
    @Expose
    public int solutionType;

    /*
    Solution fields
     */


    @SerializedName("files")
    @Expose
    public ArrayList<SolutionFile> files;

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("non-root")
    @Expose
    public String nonRoot;

    @SerializedName("root")
    @Expose
    public String root;

    @SerializedName("root-extras")
    @Expose
    public String rootExtras;

    @SerializedName("root-extras-md5")
    @Expose
    public String rootExtrasMd5;

    @Override
    public boolean isValid() {
        // Runs first, so an unexpected type fails before any type-specific field is examined.
        if (!Validator.checkOneOf(solutionType, "solution", new Integer[]{0, 3, 6})) {
            return false;
        }

        if (solutionType == 3) {
            if (!Validator.checkNotEmpty(unsolvableUrl, "unsolvable_url")) {
                return false;
            }
        }

        // Returns before files is examined, so a type 6 response may omit files entirely.
        if (solutionType == 6) {
            return true;
        }

        if (!Validator.checkAllValid(files, "files")
                || !Validator.checkNotEmpty(id, "id")
                || !Validator.checkOneOf(nonRoot, "non-root", new String[]{"yes", "no", "unknown"})
                || !Validator.checkOneOf(root, "root", new String[]{"yes", "no", "unknown"})) {
            return false;
        }

        // Rejects an empty files list even where checkAllValid passed it.
        if (files.size() == 0) {
            Logger.error("no file to process");
            return false;
        }
        // Example: root "unknown" with an empty rootExtras gives false, while root "no" returns
        // true without looking at either extras field.
        return "no".equals(root) || (Validator.checkNotEmpty(rootExtras, "root-extras") && Validator.checkMd5(rootExtrasMd5, "root-extras-md5"));
    }

}
