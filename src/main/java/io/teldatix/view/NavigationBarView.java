/*
 * A spacer sized to the system navigation bar's height, with a themed or default colored
 * background. init decides once, from the platform version and Capabilities, whether a bar exists.
 * Without a bar the view is GONE, measures 1 by 1 and reports a height of 0.
 */
package io.teldatix.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import io.teldatix.R;
import io.teldatix.util.AndroidVersion;
import io.teldatix.util.Capabilities;

public class NavigationBarView extends View {
  private boolean hasNavBar;
  private int navBarHeight;

  public NavigationBarView(Context context) {
    super(context);
    init(context, null,  0, 0);
  }

  public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    final Resources resources = context.getResources();
    if (AndroidVersion.isLollipopOrLater() && Capabilities.hasNavigationBar(resources)) {
      this.navBarHeight = Capabilities.getNavigationBarHeight(resources);
      // A reported height of 0 counts as no bar.
      this.hasNavBar = this.navBarHeight != 0;
    } else {
      this.hasNavBar = false;
    }

    if (!hasNavBar) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      Drawable background;
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationBarView, defStyleAttr, defStyleRes);
      try {
        // Attributes are read only when a bar exists, and a missing navigationDrawable falls back
        // to the navigation_background color.
        background = a.getDrawable(R.styleable.NavigationBarView_navigationDrawable);
      } finally {
        a.recycle();
      }

      if (background == null) {
        background = new ColorDrawable(resources.getColor(R.color.navigation_background));
      }
      setBackground(background);
    }
  }

  public int getNavigationHeight() {
    return this.hasNavBar ? this.navBarHeight : 0;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!hasNavBar) {
      setMeasuredDimension(1, 1);
    } else {
      // Width follows the parent's spec; getDefaultSize returns the default of 1 only for an
      // UNSPECIFIED spec.
      int resolvedWidth = getDefaultSize(1, widthMeasureSpec);
      // Height ignores the spec and always equals the bar height, so it is 144 px even inside a
      // 100 px AT_MOST parent.
      setMeasuredDimension(resolvedWidth, this.navBarHeight);
    }
  }

  public NavigationBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }
}
