/*
 * Binds a dialog card layout that declares no data variables. Fourteen view ids are mapped to
 * array slots, and the views in those slots are passed to CardDialogBaseBinding, while this class
 * keeps the root ConstraintLayout itself. The public constructor asks ViewDataBinding.mapBindings
 * for the array and chains to the private one, which stores the views, tags the root and calls
 * invalidateAll. With no expressions to evaluate, the dirty-flag methods only track whether a
 * rebind is pending.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.view.GuideView;
import io.teldatix.view.ProgressButton;

public class CardDialogBinding extends CardDialogBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        // Each number is the id's index in the bindings array; 1 to 14 are used and 0 is the root,
        // so the 15 passed to mapBindings must stay one above the highest index.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.background, 1);
        viewIds.put(R.id.vertical_space_0, 2);
        viewIds.put(R.id.icon, 3);
        viewIds.put(R.id.vertical_space_1, 4);
        viewIds.put(R.id.title, 5);
        viewIds.put(R.id.vertical_space_2, 6);
        viewIds.put(R.id.content_horizontal_space_0, 7);
        viewIds.put(R.id.content, 8);
        viewIds.put(R.id.content_horizontal_space_1, 9);
        viewIds.put(R.id.vertical_space_3, 10);
        viewIds.put(R.id.card_bottom_guide, 11);
        viewIds.put(R.id.vertical_space_4, 12);
        viewIds.put(R.id.button, 13);
        viewIds.put(R.id.vertical_space_5, 14);
    }

    /**
     * Starts as -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public CardDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIds));
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The lock makes read-and-clear one step, so a concurrent invalidateAll that sets 0x1 is
        // either seen here or left pending for the next pass.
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
    private CardDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's name order, not slot order: title is slot 5 and content
        // slot 8, so a new view id needs its index both here and in the map above.
        super(bindingComponent, root, 0, (View) bindings[1], (ProgressButton) bindings[13], (GuideView) bindings[11], (TextView) bindings[8], (GuideView) bindings[7], (GuideView) bindings[9], (ImageView) bindings[3], (TextView) bindings[5], (GuideView) bindings[2], (GuideView) bindings[4], (GuideView) bindings[6], (GuideView) bindings[10], (GuideView) bindings[12], (GuideView) bindings[14]);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so a binding pass is scheduled right after
        // construction.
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
