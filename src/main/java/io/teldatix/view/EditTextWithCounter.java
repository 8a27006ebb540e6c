/*
 * Paints a "count/max" label in the bottom-right padding of an editable text field, and switches
 * to an overflow color once the count passes the maximum. updateCounter counts the processed text,
 * rebuilds the label and invalidates, and onDraw then measures and paints that label. init and
 * setMaxTextCount call updateCounter, and init also attaches a CounterTextWatcher bound to this
 * view. The TextProcessor feeds both counting and getString.
 */
package io.teldatix.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import io.teldatix.R;
import io.teldatix.util.StringUtils;

import java.util.Locale;

public class EditTextWithCounter extends AppCompatEditText {

  private String counterText;
  private Paint paint;
  private int normalColor;
  private int overflowColor;
  private Rect textBounds;
  private int maxTextCount;
  private int textCount;
  private int bottomOffset;
  private TextProcessor textProcessor;

  public EditTextWithCounter(Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  final void updateCounter(CharSequence text) {
    CharSequence processed = processText(text);
    textCount = StringUtils.countCodePoints(processed);
    // Locale.ENGLISH keeps ASCII digits whatever the device locale, so 12 characters of 500 give
    // "12/500".
    counterText = String.format(Locale.ENGLISH, "%d/%d", textCount, maxTextCount);
    invalidate();
  }

  public String getString() {
    if (textProcessor == null) {
      return getText().toString();
    } else {
      return textProcessor.process(getText()).toString();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.getTextBounds(counterText, 0, counterText.length(), textBounds);
    // Subtracting textBounds.right puts the label's right edge on the right padding line, and
    // adding scrollX keeps it fixed while the content scrolls.
    int x =
        canvas.getWidth() - getPaddingRight() + getScrollX() - textBounds.right;
    // textBounds.top is negative, so subtracting it lowers the baseline until the glyph tops sit
    // bottomOffset pixels below the content's bottom edge.
    int y = canvas.getHeight() - getPaddingBottom() + bottomOffset - textBounds.top + getScrollY();
    // Equal counts stay normal: 500 of 500 uses normalColor, while 501 switches to overflowColor.
    if (textCount > maxTextCount) {
      paint.setColor(overflowColor);
    } else {
      paint.setColor(normalColor);
    }
    canvas.drawText(counterText, x, y, paint);
  }

  public void setMaxTextCount(int maxTextCount) {
    this.maxTextCount = maxTextCount;
    updateCounter(getText());
  }

  /**
   * Does not refresh the label, so the count keeps its old value until the text or the maximum
   * changes.
   */
  public void setTextProcessor(TextProcessor textProcessor) {
    this.textProcessor = textProcessor;
  }

  public interface TextProcessor {
    CharSequence process(CharSequence text);
  }

  public EditTextWithCounter(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public EditTextWithCounter(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }

  public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextWithCounter, defStyleAttr, defStyleRes);
    Resources resources = context.getResources();
    try {
      maxTextCount = a.getInteger(R.styleable.EditTextWithCounter_counterMax, 500);
      normalColor = a.getColor(R.styleable.EditTextWithCounter_counterNormalColor, resources.getColor(R.color.edit_text_counter__normal));
      overflowColor = a.getColor(R.styleable.EditTextWithCounter_counterOverflowColor, resources.getColor(R.color.edit_text_counter__overflown));
    } finally {
      a.recycle();
    }

    addTextChangedListener(new CounterTextWatcher(this));
    // Scales the dp320 dimension by 4/320 with integer division, so a value of 960 px gives 12 px.
    bottomOffset = resources.getDimensionPixelSize(R.dimen.dp320) * 4 / 320;

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_14));
    paint.setStyle(Paint.Style.FILL);
    textBounds = new Rect();

    // Runs before textProcessor is assigned below, so this first count uses the raw text.
    updateCounter(getText());

    textProcessor = new PassThroughTextFilter(this);
  }

  public CharSequence processText(CharSequence text) {
    if (textProcessor == null) {
      return text;
    } else {
      return textProcessor.process(text);
    }
  }
}
