package io.teldatix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both feedback fields: an edit clears the tip shown for the last submit.
 */
class FeedbackTextWatcher implements TextWatcher {
  final FeedbackActivity activity;

  FeedbackTextWatcher(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    activity.binding.errorText.setText("");
  }
}
