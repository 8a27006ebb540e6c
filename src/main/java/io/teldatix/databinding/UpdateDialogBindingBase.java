/*
 * Holds the update dialog's four text views and progress bar as public final fields assigned once
 * in the constructor, which first hands bindingComponent, root and localFieldCount to
 * ViewDataBinding.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class UpdateDialogBindingBase extends ViewDataBinding {

    /**
     * Four TextView parameters share this list, so UpdateDialogBinding's arguments must follow
     * this exact order.
     */
    protected UpdateDialogBindingBase(Object bindingComponent, View root,
        int localFieldCount, TextView completed, ProgressBar progress,
        TextView remainingTime, TextView speed, TextView totalSize) {
        super(bindingComponent, root, localFieldCount);
        this.completed = completed;
        this.progress = progress;
        this.remainingTime = remainingTime;
        this.speed = speed;
        this.totalSize = totalSize;
    }
    public final TextView completed;
    public final ProgressBar progress;
    public final TextView remainingTime;
    public final TextView speed;
    public final TextView totalSize;
}
