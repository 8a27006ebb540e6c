/*
 * Binds a loading list screen with no data variables to LoadingListBaseBinding. Four ids map to
 * slots 1 to 4, and mapBindings fills five slots, with slot 0 holding the root ConstraintLayout.
 * The private constructor passes all five views to the parent, which keeps the root as rootLayout.
 * The dirty-flag methods only report and clear the pending pass that construction requests.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import io.teldatix.R;
import io.teldatix.view.LoadingView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public class LoadingListScreenBinding extends LoadingListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.loading, 2);
        // R.id.list, in slot 3, becomes recyclerView, and R.id.loading, in slot 2, becomes
        // loadingView.
        viewIds.put(R.id.list, 3);
        viewIds.put(R.id.navigation_bar, 4);
    }

    private long dirtyFlags = -1;
    public LoadingListScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    private LoadingListScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the parent's: list from slot 3, loading 2, navigation bar 4, root 0,
        // toolbar 1.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (LoadingView) bindings[2], (NavigationBarView) bindings[4], (ConstraintLayout) bindings[0], (ToolbarView) bindings[1]);
        // The tag is cleared through the inherited rootLayout, which the parent set just above.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
