/*
 * Wraps the questions list; validity is decided by passing the list to Validator.checkAllValid
 * under the name "questions".
 */
package io.teldatix.g.questions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.api.ApiModel;
import io.teldatix.util.Validator;

import java.util.ArrayList;

public class QuestionsResponse extends ApiModel {

    @SerializedName("questions")
    @Expose
    public ArrayList<Question> questions;

    @Override
    public boolean isValid() {
        return Validator.checkAllValid(questions, "questions");
    }

}
