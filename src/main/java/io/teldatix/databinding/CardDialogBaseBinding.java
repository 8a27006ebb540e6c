/*
 * Exposes the views of a dialog-style card as public final fields: the background, icon, title,
 * content text, a ProgressButton and a set of GuideView spacers. A concrete binding finds these
 * views in the inflated layout and passes them in through the protected constructor, after which
 * the references never change. The fields follow alphabetical name order and the constructor
 * parameters follow the same order, which is why callers pass views out of layout order.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.teldatix.view.GuideView;
import io.teldatix.view.ProgressButton;

public abstract class CardDialogBaseBinding extends ViewDataBinding {
  public final View background;

  public final ProgressButton button;

  public final GuideView cardBottomGuide;

  public final TextView content;

  public final GuideView contentHorizontalSpace0;

  public final GuideView contentHorizontalSpace1;

  public final ImageView icon;

  public final TextView title;

  public final GuideView verticalSpace0;

  public final GuideView verticalSpace1;

  public final GuideView verticalSpace2;

  public final GuideView verticalSpace3;

  public final GuideView verticalSpace4;

  public final GuideView verticalSpace5;

  /**
   * Each parameter after the first three goes to the field of the same name; swapping two
   * GuideView arguments still compiles but binds the wrong spacer.
   */
  protected CardDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, ProgressButton button, GuideView cardBottomGuide, TextView content,
      GuideView contentHorizontalSpace0, GuideView contentHorizontalSpace1, ImageView icon,
      TextView title, GuideView verticalSpace0, GuideView verticalSpace1, GuideView verticalSpace2,
      GuideView verticalSpace3, GuideView verticalSpace4, GuideView verticalSpace5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.button = button;
    this.cardBottomGuide = cardBottomGuide;
    this.content = content;
    this.contentHorizontalSpace0 = contentHorizontalSpace0;
    this.contentHorizontalSpace1 = contentHorizontalSpace1;
    this.icon = icon;
    this.title = title;
    this.verticalSpace0 = verticalSpace0;
    this.verticalSpace1 = verticalSpace1;
    this.verticalSpace2 = verticalSpace2;
    this.verticalSpace3 = verticalSpace3;
    this.verticalSpace4 = verticalSpace4;
    this.verticalSpace5 = verticalSpace5;
  }
}
