/*
 * Binds the startup prompt layout, a ConstraintLayout root holding a text view, a button and five
 * guide views. mapBindings fills an 8-slot array by id, and the private constructor casts the
 * slots into StartupPromptBindingBase's order while keeping the root in its own private field.
 * Without variables, the binding cycle only sets and clears one dirty flag.
 */
package io.teldatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.view.GuideView;

public class StartupPromptBinding extends StartupPromptBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 7; slot 0 is the root, so mapBindings gets size 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_space_0, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.vertical_space_1, 3);
        sViewsWithIds.put(R.id.horizontal_space_0, 4);
        sViewsWithIds.put(R.id.button, 5);
        sViewsWithIds.put(R.id.horizontal_space_1, 6);
        sViewsWithIds.put(R.id.vertical_space_2, 7);
    }
    // views
    private final ConstraintLayout root;

    public StartupPromptBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StartupPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 5 (id button) is cast to Button and passed first, and slot 2 (id text) is
        // passed fourth, matching the base's parameter list.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (GuideView) bindings[4]
            , (GuideView) bindings[6]
            , (TextView) bindings[2]
            , (GuideView) bindings[1]
            , (GuideView) bindings[3]
            , (GuideView) bindings[7]
            );
        // This class keeps the root in its own private field, filled from slot 0.
        this.root = (ConstraintLayout) bindings[0];
        // Clears the layout tag the mapper matched before setRootTag records this binding on the
        // root.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as invalidateAll makes hasPendingBindings report false
            // after this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * No local fields are observed, so every call returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
