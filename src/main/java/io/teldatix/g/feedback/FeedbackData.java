/*
 * Gson model of a feedback body, serialized with problem, log and contact keys.
 */
package io.teldatix.g.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackData {

    @SerializedName("problem")
    @Expose
    public String problem;
    @SerializedName("log")
    @Expose
    public String log;
    @SerializedName("contact")
    @Expose
    public String contact;
}
