/*
 * Draws a non-negative whole number as stroked Bezier digits, with one zone per digit across the
 * padded width. setDigits copies each digit's control points into a preallocated buffer, lowest
 * digit first, and sets the digit count that onMeasure and onDraw read. onDraw scales each digit
 * to its zone, inset by half the stroke, while onMeasure asks for textSize height and a width that
 * grows with the count.
 */
package io.teldatix.widget.timelytextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import io.teldatix.R;
import io.teldatix.widget.timelytextview.curves.DigitCurves;
import io.teldatix.widget.timelytextview.curves.base.BaseCurve;
import io.teldatix.widget.timelytextview.curves.digits.DigitZero;

public class TimelyDigitsView extends View {

    /**
     * Shown value; setDigits clamps it to zero or more.
     */
    private long digits;
    /**
     * How many decimal digits the value has; this is 1 for zero.
     */
    private int digitsCount;

    private float textStroke;
    private int textSize;
    private int textColor;

    private Paint paint;
    private Path path;
    /**
     * Each buffer holds 20 slots of 13 points, one start point plus four cubic segments per digit;
     * 20 slots cover the 19 digits of Long.MAX_VALUE.
     */
    private float[][][] digitPaths, tempPaths, scratchPaths;

    private Interpolator defaultInterpolator = new SinePulseInterpolator(this);
    private Interpolator animationInterpolator = defaultInterpolator;

    public TimelyDigitsView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public TimelyDigitsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimelyDigitsView, defStyle, 0);

        try {
            // The default of 0 makes wrap_content measure to padding alone.
            this.textSize = (int)a.getDimension(R.styleable.TimelyDigitsView_textSize, 0);
            this.textStroke = a.getDimension(R.styleable.TimelyDigitsView_textStroke, 5);
            this.textColor = a.getColor(R.styleable.TimelyDigitsView_textColor, Color.BLACK);
            // getInteger reads an int, so the XML value is limited to the int range even though
            // digits is a long.
            this.digits = a.getInteger(R.styleable.TimelyDigitsView_text, 0);
        } finally {
            a.recycle();
        }

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(this.textColor);
        this.paint.setStrokeWidth(this.textStroke);
        this.paint.setStyle(Paint.Style.STROKE);
        this.path = new Path();
        this.digitPaths = new float[20][13][2];
        this.tempPaths = new float[20][13][2];
        this.scratchPaths = new float[20][13][2];

        this.setDigits(this.digits);
    }

    public long getDigits() {
        return digits;
    }

    public int getDigitsCount() {
        return digitsCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int paddingLeft = getPaddingLeft();
        final int zonesWidth = getMeasuredWidth() - paddingLeft - getPaddingRight();

        final int paddingTop = getPaddingTop();
        final int zoneHeight = getMeasuredHeight() - paddingTop - getPaddingBottom();

        // Half the stroke width, rounded up: stroke 5 gives (5 + 1) / 2 = 3, and stroke 4 gives 5
        // / 2 = 2.
        final int strokeMargin = ((int)Math.ceil(this.textStroke) + 1) / 2;

        for (int offset, i = 0; i < this.digitsCount; ++i) {
            // Rounded edges make the zones tile the width without gaps: width 100 and 3 digits
            // give edges 0, 33, 67, 100, so widths of 33, 34 and 33.
            offset = (zonesWidth * i + this.digitsCount / 2) / this.digitsCount + paddingLeft;
            int zoneWidth = (zonesWidth * (i + 1) + this.digitsCount / 2) / this.digitsCount + paddingLeft - offset;

            // keep the stroke inside the zone on both axes
            zoneWidth -= strokeMargin * 2;
            final int digitHeight = zoneHeight - strokeMargin * 2;

            // digits are stored least significant first, drawn most significant first
            float[][] controlPoints = this.digitPaths[this.digitsCount - i - 1];
            int pointCount = controlPoints.length;

            this.path.reset();
            // x scales by the zone width and y by the inset height, so a digit stretches to fill
            // its zone rather than keeping its aspect ratio.
            this.path.moveTo(
                    controlPoints[0][0] * zoneWidth,
                    controlPoints[0][1] * digitHeight);

            // After the start point, points come in control, control, end triples; with 13 points,
            // k takes 1, 4, 7 and 10.
            for (int k = 1; k < pointCount; k += 3) {
                this.path.cubicTo(
                        controlPoints[k][0] * zoneWidth,
                        controlPoints[k][1] * digitHeight,
                        controlPoints[k + 1][0] * zoneWidth,
                        controlPoints[k + 1][1] * digitHeight,
                        controlPoints[k + 2][0] * zoneWidth,
                        controlPoints[k + 2][1] * digitHeight);
            }

            // offset already includes paddingLeft; the matching negative translate restores the
            // origin for the next zone.
            canvas.translate(
                    offset + strokeMargin,
                    paddingTop + strokeMargin);
            canvas.drawPath(this.path, this.paint);
            canvas.translate(
                    -(offset + strokeMargin),
                    -(paddingTop + strokeMargin));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // The desired width is textSize per digit times the curve scale factor, plus padding;
            // UNSPECIFIED takes it as is, and AT_MOST caps it.
            width = (int)(this.textSize * this.digitsCount * BaseCurve.getScaleFactor()) + getPaddingLeft() + getPaddingRight();

            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(MeasureSpec.getSize(widthMeasureSpec), width);
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = this.textSize + getPaddingTop() + getPaddingBottom();

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }

        setMeasuredDimension(width, height);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.animationInterpolator = interpolator;
    }

    public void setDigits(long digits) {
        // A negative value becomes 0 and shows as a single zero.
        this.digits = Math.max(0, digits);
        int count = fillDigitPaths(this.digits, this.digitPaths);

        // A new digit count changes the desired width, so it needs a relayout, and a redraw too in
        // case the bounds stay the same; otherwise a redraw is enough.
        if (count != this.digitsCount) {
            this.requestLayout();
            this.invalidate();
            this.digitsCount = count;
        } else {
            this.invalidate();
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
        paint.setColor(textColor);
        invalidate();
    }

    public void setTextStrokeWidth(float width) {
        this.textStroke = width;
        this.paint.setStrokeWidth(this.textStroke);
    }

    /**
     * Fills one slot per digit, lowest first, and returns the digit count: 305 fills slots 0, 1
     * and 2 with 5, 0 and 3, and returns 3.
     */
    private static int fillDigitPaths(long number, float[][][] paths) {
        int index = 0;

        // Zero needs its own case because the loop would run no times and return 0; only slot 0 is
        // written here.
        if (number == 0) {
            copyPaths(
                    DigitZero.getInstance().getScaledPoints(),
                    paths[0]);
            return 1;
        }

        while (number != 0) {
            copyPaths(
                    DigitCurves.getCurves((int)(number % 10)),
                    paths[index++]);
            number /= 10;
        }

        // the remaining slots get the curves for -1
        float[][] controlPoints = DigitCurves.getCurves(-1);
        for (int i = index; i < paths.length; ++i)
            copyPaths(controlPoints, paths[i]);

        return index;
    }

    private static void copyPaths(float[][] source, float[][] destination) {
        // Copies into the existing point arrays without allocating; destination needs at least
        // source.length points, or the indexing throws.
        for (int i = 0; i < source.length; ++i) {
            destination[i][0] = source[i][0];
            destination[i][1] = source[i][1];
        }
    }
}
