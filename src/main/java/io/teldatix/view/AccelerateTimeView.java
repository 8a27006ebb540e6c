/*
 * Custom ViewGroup that shows five TimelyDigitsView children in a row with two dot separators,
 * over a CircleRippleDrawable background that holds the progress value. onMeasure derives digit
 * width, height and spacing from the smaller scaled side of the view. onLayout places the children
 * right to left and records where each separator gap starts, and onDraw paints two dots in each
 * gap. onDraw and onLayout use sizes stored by onMeasure, so they hold only after a measure pass.
 */
package io.teldatix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import io.teldatix.R;
import io.teldatix.drawable.ripple.CircleRippleDrawable;
import io.teldatix.widget.timelytextview.TimelyDigitsView;

public class AccelerateTimeView extends ViewGroup {
	private final int[] digitCounts = {10, 6, 10, 6, 24};

	/**
	 * Left edge of each separator gap, written by onLayout and read by onDraw; two entries for two
	 * separators.
	 */
	private int[] dotCenters = new int[2];
	/**
	 * widthRatio, heightRatio, dotRatio and spacingRatio configure the background; together with
	 * strokeRatio and digitRatio, they also size the digits in onMeasure.
	 */
	private float widthRatio = 13.0F / 15.0F;
	private float heightRatio = 1.0F;
	private float dotRatio = 9.0F / 26.0F;
	private float spacingRatio = 1.0F / 13.5F;
	private float digitRatio = 0.16419753F;
	private float strokeRatio = 19.0F / 72.0F;

	private TimelyDigitsView[] digitViews;
	private Paint dotPaint;
	private CircleRippleDrawable background;
	private int digitSpacing;
	private int digitHeight;
	/**
	 * Measured width of each child, refreshed on every layout.
	 */
	private int[] digitWidths;

	private TimelyDigitsView firstDigit;
	private TimelyDigitsView secondDigit;
	private TimelyDigitsView thirdDigit;
	private TimelyDigitsView fourthDigit;
	private TimelyDigitsView fifthDigit;

	public AccelerateTimeView(Context context) {
		super(context);
		// Each constructor routes through initAttributes with the attributes it received.
		this.initAttributes(context, null, 0, 0);
	}

	public void initAttributes(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attr, R.styleable.AccelerateTimeView, defStyleAttr, defStyleRes);

		int dotColor;
		try {
			// The dot color is black by default. The array is recycled even if
			// reading fails.
			dotColor = a.getColor(R.styleable.AccelerateTimeView_dotColor, Color.BLACK);
		} finally {
			a.recycle();
		}

		this.background = new CircleRippleDrawable(this.widthRatio, this.heightRatio, this.dotRatio, this.spacingRatio);
		this.setBackground(this.background);

		this.firstDigit = new TimelyDigitsView(context);
		this.secondDigit = new TimelyDigitsView(context);
		this.thirdDigit = new TimelyDigitsView(context);
		this.fourthDigit = new TimelyDigitsView(context);
		this.fifthDigit = new TimelyDigitsView(context);

		this.digitViews = new TimelyDigitsView[] {this.firstDigit,
			this.secondDigit,
			this.thirdDigit,
			this.fourthDigit,
			this.fifthDigit
		};
		this.digitWidths = new int[this.digitViews.length];

		// One 0×0 params object is shared by all children; their real sizes come from the exact
		// specs in onMeasure.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
		for (TimelyDigitsView view : this.digitViews) {
			this.addView(view);
			// Every child starts at 0.
			view.setDigits(0L);
			view.setLayoutParams(params);
		}

		this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.dotPaint.setColor(dotColor);
		this.dotPaint.setStyle(Paint.Style.FILL);
		this.dotPaint.setStrokeWidth(0.0F);
	}

	public float getProgress() {
		return this.background.getProgress();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: digitSpacing 18 and digitHeight 59 give radius 4 and offset 59/4 - 4/2 = 14 - 2
		// = 12, so dots sit 12 px above and below the vertical center, 9 px into the gap.
		int dotRadius = this.digitSpacing / 4;
		int dotVertOffset = this.digitHeight / 4 - dotRadius / 2;

		// Each separator is a pair of dots above and below the vertical center
		for (int centerX : dotCenters) {
			float upperDotX = (float) ((this.digitSpacing / 2) + centerX);
			float upperDotY = (float) (canvas.getHeight() / 2 - dotVertOffset);
			canvas.drawCircle(upperDotX, upperDotY, (float) dotRadius, this.dotPaint);

			float lowerDotX = (float) ((this.digitSpacing / 2) + centerX);
			float lowerDotY = (float) (canvas.getHeight() / 2 + dotVertOffset);
			canvas.drawCircle(lowerDotX, lowerDotY, (float) dotRadius, this.dotPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		// Subtraction binds before the shift, so this is (h - digitHeight) / 2, centering the
		// children vertically.
		int top = h - this.digitHeight >> 1;
		int bottom = top + this.digitHeight;

		int totalWidth = 0;
		for (int i = 0; i < this.digitViews.length; i++) {
			this.digitWidths[i] = this.digitViews[i].getMeasuredWidth();
			totalWidth += this.digitWidths[i];
		}

		// Views are laid out right to left, starting from the right edge
		int left = (w + (totalWidth + this.digitSpacing * 2)) / 2;

		// Example: w 1500 and five children 36 px wide give totalWidth 180 and a start of (1500 +
		// 180 + 36) / 2 = 858. Children then occupy 822-858, 786-822, 732-768, 696-732 and
		// 642-678, with gaps 768-786 and 678-696, so the row spans 642-858 around the center 750.
		for (int i = 0, posIdx = 0; i < this.digitViews.length; i++) {
			TimelyDigitsView v = this.digitViews[i];
			int digitLeft = left - this.digitWidths[i];
			v.layout(digitLeft, top, left, bottom);
			// Odd indices 1 and 3 are followed by a gap, so posIdx reaches exactly 2 with five
			// children.
			if ((i & 1) == 1) {
				// The stored value is the gap's left edge; onDraw adds half the spacing to reach
				// its middle.
				this.dotCenters[posIdx++] = digitLeft - this.digitSpacing;
				digitLeft -= this.digitSpacing;
			}

			left = digitLeft;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		// Example: 1500 × 1500 gives min(1300, 1500) = 1300, so size is 650; the cast applies
		// before the integer halving.
		int size = (int) Math.min((float) width * this.widthRatio, (float) height * this.heightRatio) / 2;
		// With size 650, 650 × 9/26 = 225, so the height is 225 × 19/72 ≈ 59.4 → 59 and the width
		// is 225 × 0.16419753 ≈ 36.9 → 36.
		int digitViewHeight = (int) ((float) size * this.dotRatio * this.strokeRatio);
		int digitWidth = (int) ((float) size * this.dotRatio * this.digitRatio);
		int digitSpec = MeasureSpec.makeMeasureSpec(digitWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(digitViewHeight, MeasureSpec.EXACTLY);
		TimelyDigitsView[] views = this.digitViews;

		for (TimelyDigitsView v : views) {
			int count = v.getDigitsCount();
			if (count > 1) {
				// A child with several digits gets an exact width of digitWidth per digit.
				int widthSpec = MeasureSpec.makeMeasureSpec(digitWidth * count, MeasureSpec.EXACTLY);
				v.measure(widthSpec, heightSpec);
			} else {
				v.measure(digitSpec, heightSpec);
			}
		}

		// Spacing is half a digit width, e.g. 18 for 36.
		this.digitSpacing = digitWidth / 2;
		this.digitHeight = digitViewHeight;
		views = this.digitViews;

		for (TimelyDigitsView v : views) {
			// The stroke is a tenth of a digit width, e.g. 3.6 for 36.
			v.setTextStrokeWidth((float) digitWidth / 10.0F);
		}

	}

	/**
	 * Progress is held only by the background drawable; getProgress reads it back.
	 */
	public void setProgress(float progress) {
		this.background.setProgress(progress);
	}

    public AccelerateTimeView(Context context, AttributeSet attr) {
        super(context, attr);
        this.initAttributes(context, attr, 0, 0);
    }

	 public AccelerateTimeView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.initAttributes(context, attr, defStyleAttr, 0);
    }
}
