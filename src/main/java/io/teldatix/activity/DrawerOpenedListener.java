/*
 * Logs a DRAWER_OPENED analytics message only the first time the drawer opens. Later openings
 * return early, because this listener never clears its flag.
 */
package io.teldatix.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import io.teldatix.widgets.analytics.AnalyticsLogger;

class DrawerOpenedListener extends DrawerLayout.SimpleDrawerListener {
  final AccelerateActivity activity;
  /**
   * The flag belongs to this listener instance, so a newly created listener would log again.
   */
  boolean drawerOpenNotified = false;

  DrawerOpenedListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    if (drawerOpenNotified) {
      return;
    }
    AnalyticsLogger.logMessage("DRAWER_OPENED");
    drawerOpenNotified = true;
  }
}
