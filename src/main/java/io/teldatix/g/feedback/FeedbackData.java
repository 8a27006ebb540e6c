package io.teldatix.g.feedback;

import b.c.a.a.Expose;
import b.c.a.a.SerializedName;

/**
 * JSON body of a feedback post. The wire keys are problem, log and contact.
 */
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
