/*
 * Toolbar that inflates its title and icon layout into itself and reads a mode, a title and a
 * shadow flag from attributes. It pads itself below the status bar on Lollipop and later. The icon
 * shows a DrawerArrowDrawable whose progress picks its shape: 1 for the up arrow, which gets a
 * CloseActivityClickListener, and 0 for the drawer icon. init runs from each constructor and ends
 * with applyMode, which sets the icon's visibility and then the title margin to match.
 */
package io.teldatix.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.core.BaseActivity;
import io.teldatix.drawable.ShadowDrawable;
import io.teldatix.drawable.ToolbarBackgroundDrawable;
import io.teldatix.util.AndroidVersion;
import io.teldatix.util.Capabilities;

public class ToolbarView extends FrameLayout {

    /**
     * Mode comes from toolbarMode. Any other value leaves the icon's visibility as inflated.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_ACTIVITY_NAV_UP = 2;
    private static final int MODE_DRAWER_ICON = 3;


    private android.support.v7.graphics.drawable.DrawerArrowDrawable drawerArrow;


    private TextView titleView;
    private ImageView iconView;


    public ToolbarView(Context context) {
        super(context);

        init(context, null, 0);
    }


    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.toolbar, this, true);

        // Both lookups need the toolbar layout to define ids title and drawer_icon. Without them
        // the later calls on these views throw.
        this.titleView = findViewById(R.id.title);
        this.iconView = findViewById(R.id.drawer_icon);

        final Resources resources = context.getResources();

        int mode;
        boolean generateShadow;

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ToolbarView, defStyleAttr, 0);
        try {
            // A missing toolbarMode attribute gives the up-arrow mode, which needs a BaseActivity
            // context outside edit mode.
            mode = a.getInteger(R.styleable.ToolbarView_toolbarMode, MODE_ACTIVITY_NAV_UP);

            String title = a.getString(R.styleable.ToolbarView_toolbarTitle);
            if (title != null) {
                this.titleView.setText(title);
            }
            // The shadow is on unless the attribute turns it off, but it is only applied on
            // Lollipop and later.
            generateShadow = a.getBoolean(R.styleable.ToolbarView_toolbarShadow, true);
        } finally {
            a.recycle();
        }

        // sbHeight stays 0 before Lollipop, so the status bar adds no top padding there. On
        // Lollipop, a 24 px status bar plus an 8 px content padding gives 32.
        int sbHeight = 0;
        if (AndroidVersion.isLollipop()) {
            sbHeight = Capabilities.getStatusBarHeight(context);

            if (generateShadow) {
                setForeground(new ShadowDrawable(sbHeight));
            }
        }

        final int paddingTop = sbHeight + resources.getDimensionPixelOffset(R.dimen.toolbar_content_padding_top);
        final int paddingBottom = resources.getDimensionPixelOffset(R.dimen.toolbar_content_padding_bottom);

        // Left and right padding are always reset to 0, replacing any set in layout XML.
        setPadding(0, paddingTop, 0, paddingBottom);

        this.drawerArrow = new android.support.v7.graphics.drawable.DrawerArrowDrawable(
                new ContextThemeWrapper(context,
                        R.style.Widget_App_DrawerArrowToggle));
        // The drawer shape is set first. applyMode then moves it to the arrow when the mode asks
        // for it.
        this.drawerArrow.setProgress(0);
        this.iconView.setImageDrawable(this.drawerArrow);


        final Drawable navBg = context.getResources().getDrawable(R.drawable.bg_navigation);

        // The navigation drawable is wrapped in ToolbarBackgroundDrawable instead of being set
        // directly.
        setBackground(new ToolbarBackgroundDrawable(navBg));

        applyMode(mode);
    }


    /**
     * Replaces any listener on the icon, including the close listener that up-arrow mode installs.
     */
    public void setOnDrawerClickListener(OnClickListener listener) {
        this.iconView.setOnClickListener(listener);
    }


    public void setTitle(CharSequence text) {
        this.titleView.setText(text);
    }


    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }


    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }


    private void applyMode(int mode) {
        // In up-arrow mode the icon gets a close listener tied to the host activity.
        if (mode == MODE_ACTIVITY_NAV_UP) {
            this.iconView.setVisibility(View.VISIBLE);
            this.drawerArrow.setProgress(1f);

            final Context context = getContext();
            // Edit mode is skipped so layout previews, whose context is not an activity, can still
            // render.
            if (!isInEditMode()) {
                if (context instanceof BaseActivity) {
                    this.iconView.setOnClickListener(new CloseActivityClickListener(this, context));
                } else {
                    // The check is on the context itself, so a wrapper around an activity, such as
                    // a ContextThemeWrapper, also fails here.
                    throw new IllegalArgumentException("Where am I?");
                }
            }
        } else if (mode == MODE_DRAWER_ICON) {
            this.iconView.setVisibility(View.VISIBLE);
            this.drawerArrow.setProgress(0f);
        } else if (mode == MODE_NONE) {
            this.iconView.setVisibility(View.GONE);
        }

        // Runs for every mode, since any mode may have changed the icon's visibility.
        updateTitleMargin();
    }


    /**
     * Picks the title's left margin from the icon's visibility. setLayoutParams is called only
     * when the margin actually changes, which avoids a needless layout request.
     */
    private void updateTitleMargin() {
        final MarginLayoutParams lp = ((MarginLayoutParams) this.titleView.getLayoutParams());
        final int oldMargin = lp.leftMargin;
        if (this.iconView.getVisibility() != View.VISIBLE) {
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.title_left_margin_without_icon);
        } else {
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.title_left_margin_with_icon);
        }
        if (oldMargin != lp.leftMargin) {
            this.titleView.setLayoutParams(lp);
        }
    }






}
