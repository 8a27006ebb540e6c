/*
 * Draws one stroked shape from a control point array, a start point followed by cubic Bezier
 * segments, scaled uniformly by the smaller measured side. Points come from setControlPoints,
 * which CONTROL_POINTS also uses so an animator can swap arrays, and each set triggers a redraw.
 * onMeasure trims one side so the padded content area is square.
 */
package io.teldatix.widget.timelytextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

public class TimelyView extends View {

    private static final Property<TimelyView, float[][]> CONTROL_POINTS = new ControlPointsProperty(float[][].class, "controlPoints");

    private int color = Color.BLACK;
    private Paint paint;
    private Path path;
    private float[][] controlPoints;

    public TimelyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = null;
        path = null;
        controlPoints = null;

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    public float[][] getControlPoints() {
        return controlPoints;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until points are set; the constructor leaves them null.
        if (controlPoints == null)
            return;

        final int length = controlPoints.length;
        final int height = this.getMeasuredHeight();
        final int width = this.getMeasuredWidth();
        // This is the smaller side with padding included: 200 by 120 gives 120.
        final int baseLen = height > width ? width : height;

        path.reset();
        path.moveTo(
                controlPoints[0][0] * baseLen,
                controlPoints[0][1] * baseLen);

        // The array length must be 1 plus a multiple of 3, or k + 2 runs past the end and throws.
        for (int k = 1; k < length; k += 3) {
            path.cubicTo(
                    controlPoints[k][0] * baseLen,
                    controlPoints[k][1] * baseLen,
                    controlPoints[k + 1][0] * baseLen,
                    controlPoints[k + 1][1] * baseLen,
                    controlPoints[k + 2][0] * baseLen,
                    controlPoints[k + 2][1] * baseLen);
        }

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a default size first, which the lines below read back.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final float ratio = 1f;

        final int widthSize = this.getMeasuredWidth();
        final int heightSize = this.getMeasuredHeight();
        final int horiPadding = this.getPaddingLeft() + this.getPaddingRight();
        final int verPadding = this.getPaddingTop() + this.getPaddingBottom();

        final int horiSpace = widthSize - horiPadding;
        final int verSpace = (int)((heightSize - verPadding) * ratio);
        final int flexibleSpace = (int)(horiSpace / ratio);

        final int width, height;
        // Whichever side has more content space shrinks to match the other: 300 by 200 with no
        // padding gives 200 by 200, and 150 by 400 gives 150 by 150.
        if (horiSpace > verSpace) {
            width = verSpace + this.getPaddingLeft() + this.getPaddingRight();
            height = heightSize;
        } else {
            width = widthSize;
            height = flexibleSpace + this.getPaddingTop() + this.getPaddingBottom();
        }

        this.setMeasuredDimension(width, height);
    }

    public void setControlPoints(float[][] controlPoints) {
        // The array is kept by reference, so later changes to its contents are redrawn only on the
        // next invalidate.
        this.controlPoints = controlPoints;
        this.invalidate();
    }
}
