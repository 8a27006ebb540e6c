/*
 * Holds the four child views of a card layout as public final fields, so callers reach them
 * without lookups. A subclass finds the views in the inflated layout and hands them to the
 * constructor once.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CardBaseBinding extends ViewDataBinding {
  public final ConstraintLayout contentLayout;

  public final TextView descriptionText;

  public final ImageView imageView;

  public final TextView moreText;

  /**
   * Assigns each view as given, with no checks; the first three arguments go straight to
   * ViewDataBinding.
   */
  protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, TextView descriptionText, ImageView imageView,
      TextView moreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
    this.moreText = moreText;
  }
}
