/*
 * Holds one RecyclerView as a public final field, set once through the protected constructor; in
 * RecyclerListBinding that view is the layout root itself.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerListBaseBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected RecyclerListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
