/*
 * View that reserves the status bar's height and draws a ShadowDrawable in it. This happens only
 * when the platform reports a translucent status bar with a nonzero height. Otherwise the view
 * stays invisible at 1 by 1 pixels. init runs from every constructor, so both fields are set
 * before the first measure.
 */
package io.teldatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.teldatix.drawable.ShadowDrawable;
import io.teldatix.util.Capabilities;

public class StatusBarTintView extends View {


    private int statusBarHeight;
    private boolean visible;


    public StatusBarTintView(Context context) {
        super(context);

        init(context, null, 0, 0);
    }


    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        context.getResources();

        if (!Capabilities.hasTranslucentStatusBar()) {
            // Without a translucent status bar, statusBarHeight is never read and stays 0.
            this.visible = false;
        } else {
            // statusBarHeight is in pixels. It is used as the measured height
            // and passed to ShadowDrawable.
            this.statusBarHeight = Capabilities.getStatusBarHeight(context);
            this.visible = this.statusBarHeight != 0;
        }

        if (!this.visible) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            setBackground(new ShadowDrawable(this.statusBarHeight));
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.visible) {
            // An INVISIBLE view still takes part in layout, so a 1 by 1 size keeps it from taking
            // up space.
            setMeasuredDimension(1, 1);
        } else {
            // getDefaultSize returns 1 for an UNSPECIFIED width spec and the spec size otherwise.
            // The height is always statusBarHeight, whatever the spec says.
            int width = getDefaultSize(1, widthMeasureSpec);
            setMeasuredDimension(width, this.statusBarHeight);
        }
    }


    public StatusBarTintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0, 0);
    }


    public StatusBarTintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }
}
