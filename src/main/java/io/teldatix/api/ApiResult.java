package io.teldatix.api;

/**
 * An answer with nothing but its code and message.
 */
public class ApiResult extends ApiModel {

    @Override
    public boolean isValid() {
        return true;
    }
}
