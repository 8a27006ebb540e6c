/*
 * Dialog button handler that opens the system app settings for the com.android.vending package,
 * whichever button was pressed.
 */
package io.teldatix.activity;

import android.content.DialogInterface;

import io.teldatix.support.PackageUtils;

final class MarketOpenListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PackageUtils.openAppSettings("com.android.vending");
  }
}
