/*
 * Holds a ProgressButton and the LinearLayout around it as public final fields, set once through
 * the protected constructor.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import io.teldatix.view.ProgressButton;

public abstract class ProgressButtonBarBaseBinding extends ViewDataBinding {
  public final ProgressButton progressButton;

  public final LinearLayout linearLayout;

  /**
   * Takes the button before the layout.
   */
  protected ProgressButtonBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressButton progressButton, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressButton = progressButton;
    this.linearLayout = linearLayout;
  }
}
