/*
 * Holds the startup prompt's button, text view and five guide views as public final fields, each
 * assigned once in the constructor after ViewDataBinding is set up.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.teldatix.view.GuideView;

public abstract class StartupPromptBindingBase extends ViewDataBinding {

    /**
     * The five GuideView parameters share one type, so a swap in StartupPromptBinding's argument
     * list would compile but bind the wrong views; keep the order horizontalSpace0,
     * horizontalSpace1, text, then verticalSpace0 to verticalSpace2.
     */
    protected StartupPromptBindingBase(Object bindingComponent, View root,
        int localFieldCount, Button button, GuideView horizontalSpace0,
        GuideView horizontalSpace1, TextView text, GuideView verticalSpace0,
        GuideView verticalSpace1, GuideView verticalSpace2) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.horizontalSpace0 = horizontalSpace0;
        this.horizontalSpace1 = horizontalSpace1;
        this.text = text;
        this.verticalSpace0 = verticalSpace0;
        this.verticalSpace1 = verticalSpace1;
        this.verticalSpace2 = verticalSpace2;
    }
    public final Button button;
    public final GuideView horizontalSpace0;
    public final GuideView horizontalSpace1;
    public final TextView text;
    public final GuideView verticalSpace0;
    public final GuideView verticalSpace1;
    public final GuideView verticalSpace2;
}
