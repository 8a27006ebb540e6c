/*
 * Binds the feedback form layout, which declares no data variables, to FeedbackFormBaseBinding.
 * Seven view ids go to slots 1 to 7, and mapBindings fills an eight-slot array with the root
 * ConstraintLayout in slot 0. The private constructor passes all eight views to the parent, root
 * included. It then clears the root's tag, registers the binding on the root view and requests a
 * rebind, whose pass only resets the dirty flags.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.view.EditTextWithCounter;
import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ProgressButton;
import io.teldatix.view.ToolbarView;

public class FeedbackFormBinding extends FeedbackFormBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.content_anchor, 2);
        // R.id.description and R.id.contact take slots 3 and 4 and become descriptionField and
        // contactField; R.id.error, in slot 6, becomes errorText.
        viewIds.put(R.id.description, 3);
        viewIds.put(R.id.contact, 4);
        viewIds.put(R.id.submit, 5);
        viewIds.put(R.id.error, 6);
        viewIds.put(R.id.navigation_bar, 7);
    }

    /**
     * -1 leaves a pass pending from creation, since hasPendingBindings is true for any nonzero
     * value.
     */
    private long dirtyFlags = -1;
    public FeedbackFormBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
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
    private FeedbackFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Contact (slot 4) is passed before description (slot 3), and toolbar (1) comes last,
        // because the parent takes its arguments in name order.
        super(bindingComponent, root, 0, (EditTextWithCounter) bindings[4], (GuideView) bindings[2], (EditTextWithCounter) bindings[3], (TextView) bindings[6], (NavigationBarView) bindings[7], (ConstraintLayout) bindings[0], (ProgressButton) bindings[5], (ToolbarView) bindings[1]);
        // rootLayout here is the parent's field, already set from slot 0 by the super call.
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
