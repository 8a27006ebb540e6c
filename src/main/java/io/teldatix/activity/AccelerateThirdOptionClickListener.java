package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class AccelerateThirdOptionClickListener extends ClickListener {
  final AccelerateActivity activity;

  AccelerateThirdOptionClickListener(AccelerateActivity value) {
    activity = value;
  }

  @Override
  protected void onClicked(View view1) {
    FaqActivity.start(activity.asBaseActivity(),
        2);
    activity.postCloseDrawer();
  }
}
