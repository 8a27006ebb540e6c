package io.teldatix.activity;

import android.os.SystemClock;
import android.view.View;

import io.teldatix.R;
import io.teldatix.g.feedback.FeedbackRequest;
import io.teldatix.util.StringUtils;
import io.teldatix.common.view.ClickListener;

/**
 * Validates the feedback form and submits it. Only the first failing rule shows its tip, and only
 * a valid form clears the error text, shows progress, stamps submitTime and sends a
 * FeedbackRequest answered by the activity's requestCallback.
 */
class FeedbackSubmitListener extends ClickListener {
  final FeedbackActivity activity;

  FeedbackSubmitListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    final String description = activity.binding.descriptionField.getString();
    final String contact = activity.binding.contactField.getString();

    // Counting code points treats a character outside the Basic Multilingual Plane, such as an
    // emoji, as one, where String.length would count two.
    final int descriptionLength = StringUtils.countCodePoints(description);
    final int contactLength = StringUtils.countCodePoints(contact);

    // Allowed lengths are 1 to 500 for the description and 1 to 64 for the contact, both
    // inclusive. For example, a 501-code-point description fails on the second rule, and the
    // contact is not checked.
    if (descriptionLength < 1) {
      activity.showFormattedTip(R.string.feedback__description_too_short, 1);
    } else if (descriptionLength > 500) {
      activity.showFormattedTip(R.string.feedback__description_too_long, 500);
    } else if (contactLength < 1) {
      activity.showFormattedTip(R.string.feedback__contact_too_short);
    } else if (contactLength > 64) {
      activity.showFormattedTip(R.string.feedback__contact_too_long, 64);
    } else {
      activity.binding.errorText.setText("");
      activity.binding.submitButton.showProgress();
      // Set before sending, so FeedbackRequestCallback can keep the progress state visible for at
      // least 700 ms from this moment.
      activity.submitTime = SystemClock.elapsedRealtime();
      activity.sendRequest(new FeedbackRequest(description, contact, activity.requestCallback));
    }
  }
}
