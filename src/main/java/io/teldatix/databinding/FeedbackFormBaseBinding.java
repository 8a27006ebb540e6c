/*
 * Exposes the views of a feedback form as public final fields, set once by the protected
 * constructor. These are two EditTextWithCounter fields, an error text, a submit ProgressButton, a
 * toolbar, a navigation bar, an anchor guide and the root ConstraintLayout. Parameters follow the
 * fields' alphabetical order.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import io.teldatix.view.EditTextWithCounter;
import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ProgressButton;
import io.teldatix.view.ToolbarView;

public abstract class FeedbackFormBaseBinding extends ViewDataBinding {
  public final EditTextWithCounter contactField;

  public final GuideView contentAnchor;

  public final EditTextWithCounter descriptionField;

  public final TextView errorText;

  public final NavigationBarView navigationBar;

  public final ConstraintLayout rootLayout;

  public final ProgressButton submitButton;

  public final ToolbarView toolbar;

  /**
   * rootLayout is taken as a parameter like the other views, so a subclass reads the root from
   * this field.
   */
  protected FeedbackFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithCounter contactField, GuideView contentAnchor,
      EditTextWithCounter descriptionField, TextView errorText, NavigationBarView navigationBar,
      ConstraintLayout rootLayout, ProgressButton submitButton, ToolbarView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactField = contactField;
    this.contentAnchor = contentAnchor;
    this.descriptionField = descriptionField;
    this.errorText = errorText;
    this.navigationBar = navigationBar;
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }
}
