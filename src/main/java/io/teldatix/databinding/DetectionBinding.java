/*
 * Data-binding class that finds the layout's text, progress bar and button once and keeps them in
 * final fields. The public constructor maps the view tree into an array, and the private one casts
 * each slot. The layout declares no variables, so setting a variable is refused and the binding
 * step has nothing to update.
 */
package io.teldatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.teldatix.R;

/**
 * Binding of layout solution_fragment: the solution screen's text, spinner and button.
 */
public class DetectionBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.text, 1);
        viewIds.put(R.id.progress, 2);
        viewIds.put(R.id.button, 3);
    }

    public final TextView text;
    public final ProgressBar progress;
    public final Button button;

    public DetectionBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the slot count: the root plus three views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private DetectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, as nothing in this layout is observed.
        super(bindingComponent, root, 0);
        this.text = (TextView) bindings[1];
        this.progress = (ProgressBar) bindings[2];
        this.button = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules a rebind, which updates nothing because executeBindings is empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, since there are no variables to bind.
        return false;
    }

    @Override
    protected void executeBindings() {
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
