/*
 * A feedback response counts as valid only when its inherited message text is non-empty.
 */
package io.teldatix.g.feedback;

import android.text.TextUtils;

import io.teldatix.api.ApiModel;

public class FeedbackResponse extends ApiModel {

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(message);
    }
}
