/*
 * Holds a list screen's RecyclerView, LoadingView, navigation bar, root ConstraintLayout and
 * toolbar as public final fields, set once through the protected constructor.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.teldatix.view.LoadingView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public abstract class LoadingListBaseBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final LoadingView loadingView;

  public final NavigationBarView navigationBar;

  public final ConstraintLayout rootLayout;

  public final ToolbarView toolbar;

  /**
   * The parameter order matches the field order above rather than alphabetical order, so a
   * subclass must pass the root ConstraintLayout fourth.
   */
  protected LoadingListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LoadingView loadingView, NavigationBarView navigationBar,
      ConstraintLayout rootLayout, ToolbarView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }
}
