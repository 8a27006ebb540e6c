/*
 * A question item with title, description, cover and url, which is valid only when all four are
 * non-empty.
 */
package io.teldatix.g.questions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.util.Validatable;
import io.teldatix.util.Validator;

public class Question implements Validatable {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("cover")
    @Expose
    public String cover;
    @SerializedName("url")
    @Expose
    public String url;

    @Override
    public boolean isValid() {
        // The checks run in the order cover, description, title, url and stop at the first
        // failure, so only the first empty field reaches Validator, named by its JSON key.
        return Validator.checkNotEmpty(cover, "cover")
                && Validator.checkNotEmpty(description, "description")
                && Validator.checkNotEmpty(title, "title")
                && Validator.checkNotEmpty(url, "url");
    }

}
