package io.teldatix.activity;

import android.view.View;

class AboutClickListener extends AboutActivity.LinkSpan {
  final AboutActivity activity;
  final Runnable task;

  AboutClickListener(AboutActivity value1, Runnable value2) {
    value1.super();
    activity = value1;
    task = value2;
  }

  @Override
  public void onClick(View view) {
    task.run();
  }
}
