/*
 * Holds twenty-one views of the accelerate layout, the DrawerLayout root among them, as public
 * final fields. The constructor first passes bindingComponent, root and localFieldCount to
 * ViewDataBinding, then copies each remaining argument into the field of the same name, with root_
 * going to root. AccelerateBinding supplies the views by casting slots of its mapBindings array.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.teldatix.view.AccelerateTimeView;
import io.teldatix.view.GuideView;
import io.teldatix.view.NavigationBarView;
import io.teldatix.view.ToolbarView;

public abstract class AccelerateBindingBase extends ViewDataBinding {

    /**
     * root and root_ are separate parameters: root is the plain View handed to ViewDataBinding,
     * while root_ is the DrawerLayout kept in the public root field. AccelerateBinding passes slot
     * 0, which holds the root view, as root_.
     */
    protected AccelerateBindingBase(Object bindingComponent, View root,
        int localFieldCount, TextView about, GuideView contentAnchor,
        LinearLayout drawer, ImageView drawerBackground, DrawerLayout root_,
        View drawerNavigationPlaceholder, FrameLayout fakeSnackbar,
        TextView fakeSnackbarButton, TextView fakeSnackbarText,
        TextView feedback, TextView fixIt, FrameLayout googlePlay,
        NavigationBarView navigationBarTint, TextView openGooglePlay,
        FloatingActionButton playPause, AccelerateTimeView timer,
        ToolbarView toolbar, TextView uninstall, GuideView verticalSpace0,
        GuideView verticalSpace1, GuideView verticalSpace2) {
        super(bindingComponent, root, localFieldCount);
        this.about = about;
        this.contentAnchor = contentAnchor;
        this.drawer = drawer;
        this.drawerBackground = drawerBackground;
        // AccelerateBinding calls setTag on this field right after the constructor returns, so
        // root_ must not be null.
        this.root = root_;
        this.drawerNavigationPlaceholder = drawerNavigationPlaceholder;
        this.fakeSnackbar = fakeSnackbar;
        this.fakeSnackbarButton = fakeSnackbarButton;
        this.fakeSnackbarText = fakeSnackbarText;
        this.feedback = feedback;
        this.fixIt = fixIt;
        this.googlePlay = googlePlay;
        this.navigationBarTint = navigationBarTint;
        this.openGooglePlay = openGooglePlay;
        this.playPause = playPause;
        this.timer = timer;
        this.toolbar = toolbar;
        this.uninstall = uninstall;
        this.verticalSpace0 = verticalSpace0;
        this.verticalSpace1 = verticalSpace1;
        this.verticalSpace2 = verticalSpace2;
    }
    /**
     * Each field is public and final, so callers read views directly and none can be replaced
     * after construction.
     */
    public final TextView about;
    public final GuideView contentAnchor;
    public final LinearLayout drawer;
    public final ImageView drawerBackground;
    public final DrawerLayout root;
    public final View drawerNavigationPlaceholder;
    public final FrameLayout fakeSnackbar;
    public final TextView fakeSnackbarButton;
    public final TextView fakeSnackbarText;
    public final TextView feedback;
    public final TextView fixIt;
    public final FrameLayout googlePlay;
    public final NavigationBarView navigationBarTint;
    public final TextView openGooglePlay;
    public final FloatingActionButton playPause;
    public final AccelerateTimeView timer;
    public final ToolbarView toolbar;
    public final TextView uninstall;
    public final GuideView verticalSpace0;
    public final GuideView verticalSpace1;
    public final GuideView verticalSpace2;
}
