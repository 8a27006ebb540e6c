/*
 * Binds a layout with a toolbar, a content frame, a content anchor and a navigation bar to
 * DownloadAndInstallationActivityBindingBase, with no data variables. Four ids map to slots 1 to
 * 4, and mapBindings fills five slots with the root ConstraintLayout in slot 0. The private
 * constructor passes the four child views up and keeps the root in its own field. It then clears
 * the root's tag, registers the binding on the root view and requests a rebind.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import io.teldatix.R;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public class ToolbarContentBinding extends DownloadAndInstallationActivityBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.content_anchor, 2);
        // R.id.content, in slot 3, is cast to FrameLayout, while R.id.content_anchor, in slot 2,
        // is cast only to View.
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.navigation_bar, 4);
    }

    /**
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings resets the
     * value to 0.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public ToolbarContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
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
    private ToolbarContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives content from slot 3, the anchor from 2, the navigation bar from 4
        // and the toolbar from 1, in that order.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (View) bindings[2], (NavigationBarView) bindings[4], (ToolbarView) bindings[1]);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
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
