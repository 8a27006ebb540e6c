/*
 * Response model for log uploads; isValid accepts every response.
 */
package io.teldatix.g.crash;

import io.teldatix.api.ApiModel;

public class LogUploadResponse extends ApiModel {

    @Override
    public boolean isValid() {
        return true;
    }

}
