/*
 * Gson model of a request's "packages" list. isValid defers to Validator.checkElementsNotEmpty and
 * passes the field name "packages" along with the list.
 */
package io.teldatix.webapi.handlers.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.util.Validatable;
import io.teldatix.util.Validator;

import java.util.ArrayList;

public class PackageListRequest implements Validatable {

    @SerializedName("packages")
    @Expose
    public ArrayList<String> packages;

    @Override
    public boolean isValid() {
        return Validator.checkElementsNotEmpty(packages, "packages");
    }
}
