package io.teldatix.activity;

import android.view.Gravity;
import android.view.View;

import io.teldatix.common.view.ClickListener;

class DrawerOpenClickListener extends ClickListener {
  final AccelerateActivity activity;

  DrawerOpenClickListener(AccelerateActivity value) {
    activity = value;
  }

  @Override
  protected void onClicked(View view1) {
    activity.binding.root.openDrawer(Gravity.START);
  }
}
