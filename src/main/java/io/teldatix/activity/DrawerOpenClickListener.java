/*
 * Toolbar button handler that opens the accelerate screen's drawer from the start edge. That is
 * the left edge in left-to-right layouts and the right edge in right-to-left ones.
 */
package io.teldatix.activity;

import android.view.Gravity;
import android.view.View;

import io.teldatix.common.view.ClickListener;

class DrawerOpenClickListener extends ClickListener {
  final AccelerateActivity activity;

  DrawerOpenClickListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    activity.binding.root.openDrawer(Gravity.START);
  }
}
