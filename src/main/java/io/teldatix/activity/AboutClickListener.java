/*
 * A link span for the About screen whose click only runs the Runnable it was built with, so any
 * action can be attached to a piece of linked text.
 */
package io.teldatix.activity;

import android.view.View;

class AboutClickListener extends AboutActivity.LinkSpan {
  final AboutActivity activity;
  final Runnable task;

  AboutClickListener(AboutActivity activity, Runnable task) {
    // LinkSpan is an inner class of AboutActivity, so its superclass constructor must be called on
    // an enclosing instance with this qualified form.
    activity.super();
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void onClick(View view) {
    task.run();
  }
}
