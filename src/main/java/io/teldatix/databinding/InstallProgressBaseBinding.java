/*
 * Holds the views of an install progress item as public final fields, set once by the protected
 * constructor. These are the name and percentage texts, the icon and done icon, a progress bar, an
 * installing bar and a retry text. Parameters are in alphabetical name order.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class InstallProgressBaseBinding extends ViewDataBinding {
  public final TextView displayName;

  public final ImageView doneIcon;

  public final ImageView icon;

  public final ProgressBar installingBar;

  public final TextView percentageText;

  public final ProgressBar progressBar;

  public final TextView retryText;

  /**
   * installingBar and progressBar share a type, so passing them swapped compiles without
   * complaint.
   */
  protected InstallProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView displayName, ImageView doneIcon, ImageView icon, ProgressBar installingBar,
      TextView percentageText, ProgressBar progressBar, TextView retryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayName = displayName;
    this.doneIcon = doneIcon;
    this.icon = icon;
    this.installingBar = installingBar;
    this.percentageText = percentageText;
    this.progressBar = progressBar;
    this.retryText = retryText;
  }
}
