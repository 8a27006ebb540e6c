package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class AccelerateSecondOptionClickListener extends ClickListener {
  final AccelerateActivity activity;

  AccelerateSecondOptionClickListener(AccelerateActivity value) {
    activity = value;
  }

  @Override
  protected void onClicked(View view1) {
    AboutActivity.start(activity.asBaseActivity(),
        1);
    activity.postCloseDrawer();
  }
}
