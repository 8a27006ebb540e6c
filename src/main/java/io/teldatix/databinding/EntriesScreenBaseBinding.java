/*
 * Exposes every view of the entries screen as public final fields. These are the toolbar,
 * status-bar tint, navigation bar, the card with icon, title, content and button, a mask, a more
 * image, an EntriesView, and several GuideView spacers and anchors. A subclass finds them in the
 * inflated layout and passes them once through the protected constructor; nothing reassigns them
 * afterwards. Fields and parameters run in alphabetical name order, so the constructor's order has
 * no tie to the layout's order.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.teldatix.view.EntriesView;
import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ProgressButton;
import io.teldatix.view.StatusBarTintView;
import io.teldatix.view.ToolbarView;

public abstract class EntriesScreenBaseBinding extends ViewDataBinding {
  public final View background;

  public final ProgressButton button;

  public final GuideView cardBottomGuide;

  public final TextView content;

  public final View contentAnchor;

  public final GuideView contentHorizontalSpace0;

  public final GuideView contentHorizontalSpace1;

  public final EntriesView entries;

  public final ImageView icon;

  public final View mask;

  public final ImageView moreImage;

  public final NavigationBarView navigationBar;

  public final GuideView overflownAnchor;

  public final StatusBarTintView statusBarTint;

  public final TextView title;

  public final ToolbarView toolbar;

  public final GuideView verticalSpace0;

  public final GuideView verticalSpace1;

  public final GuideView verticalSpace2;

  public final GuideView verticalSpace3;

  public final GuideView verticalSpace4;

  public final GuideView verticalSpace5;

  /**
   * Each of the 22 view parameters goes to the field of the same name. Several share the types
   * View, ImageView or GuideView, so a swapped pair compiles and binds the wrong view.
   */
  protected EntriesScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, ProgressButton button, GuideView cardBottomGuide, TextView content,
      View contentAnchor, GuideView contentHorizontalSpace0, GuideView contentHorizontalSpace1,
      EntriesView entries, ImageView icon, View mask, ImageView moreImage,
      NavigationBarView navigationBar, GuideView overflownAnchor, StatusBarTintView statusBarTint,
      TextView title, ToolbarView toolbar, GuideView verticalSpace0, GuideView verticalSpace1,
      GuideView verticalSpace2, GuideView verticalSpace3, GuideView verticalSpace4,
      GuideView verticalSpace5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.button = button;
    this.cardBottomGuide = cardBottomGuide;
    this.content = content;
    this.contentAnchor = contentAnchor;
    this.contentHorizontalSpace0 = contentHorizontalSpace0;
    this.contentHorizontalSpace1 = contentHorizontalSpace1;
    this.entries = entries;
    this.icon = icon;
    this.mask = mask;
    this.moreImage = moreImage;
    this.navigationBar = navigationBar;
    this.overflownAnchor = overflownAnchor;
    this.statusBarTint = statusBarTint;
    this.title = title;
    this.toolbar = toolbar;
    this.verticalSpace0 = verticalSpace0;
    this.verticalSpace1 = verticalSpace1;
    this.verticalSpace2 = verticalSpace2;
    this.verticalSpace3 = verticalSpace3;
    this.verticalSpace4 = verticalSpace4;
    this.verticalSpace5 = verticalSpace5;
  }
}
