/*
 * Text processor for an EditTextWithCounter that turns the input into a String and returns it with
 * its whitespace collapsed by StringUtils.collapseWhitespace.
 */
package io.teldatix.activity;

import io.teldatix.util.StringUtils;
import io.teldatix.view.EditTextWithCounter;

class FeedbackTrimFilter implements EditTextWithCounter.TextProcessor {
  final FeedbackActivity activity;

  FeedbackTrimFilter(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public CharSequence process(CharSequence source) {
    return StringUtils.collapseWhitespace(source.toString());
  }
}
