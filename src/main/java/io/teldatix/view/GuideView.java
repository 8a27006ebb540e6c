/*
 * An always-invisible view that measures to zero size. Its setVisibility override discards every
 * call, so each constructor uses super.setVisibility to set INVISIBLE, and no caller can make it
 * visible or gone.
 */
package io.teldatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class GuideView extends View {
  public GuideView(Context context) {
    super(context);
    super.setVisibility(View.INVISIBLE);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores both measure specs, so the parent always sees 0 by 0.
    setMeasuredDimension(0, 0);
  }

  @Override
  public void setVisibility(int visibility) { }

  public GuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setVisibility(View.INVISIBLE);
  }

  public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    super.setVisibility(View.INVISIBLE);
  }

  public GuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr);
    super.setVisibility(View.INVISIBLE);
  }
}
