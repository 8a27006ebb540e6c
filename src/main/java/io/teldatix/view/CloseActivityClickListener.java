/*
 * Closes the hosting screen when clicked and reports a cancelled result to whatever started it.
 */
package io.teldatix.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import io.teldatix.core.BaseActivity;
import io.teldatix.common.view.ClickListener;

class CloseActivityClickListener extends ClickListener {
  final ToolbarView toolbar;
  final Context context;

  CloseActivityClickListener(ToolbarView toolbar, Context context) {
    this.toolbar = toolbar;
    this.context = context;
  }

  @Override
  protected void onClicked(View view) {
    // The context must be the BaseActivity itself, or this cast fails.
    BaseActivity activity = (BaseActivity) context;
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
