/*
 * An overlay that shows a spinner while work runs and a message with tap-to-retry on failure, and
 * that fades out when hidden. showLoading, setFailed and hide each set the numeric state, cancel
 * running fades through cancelAnimations and start new ones, so the latest call wins. The retry
 * Runnable is wrapped in setOnRetryListener and attached as the click listener only while the view
 * is in the failed state.
 */
package io.teldatix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.drawable.SpinnerDrawable;

public class LoadingView extends FrameLayout {
  private View icon;
  private SpinnerDrawable spinner;
  private TextView messageView;
  /**
   * 0 means loading, 1 failed and 2 hidden; it is also 0 before any call.
   */
  private int state;
  private OnClickListener retryListener;

  public LoadingView(Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  private void cancelAnimations() {
    // Clearing the listeners before cancel keeps a pending HideOnAnimationEnd from running after
    // the view was shown again.
    animate().setListener(null).cancel();
    messageView.animate().setListener(null).cancel();
    icon.animate().setListener(null).cancel();
  }

  public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, defStyleRes);
    int backgroundColor;
    try {
      backgroundColor = a.getColor(R.styleable.LoadingView_loadingBackground, Color.TRANSPARENT);
    } finally {
      a.recycle();
    }
    // Only apply a background that is not fully transparent.
    if ((backgroundColor & 0xFF000000) != 0) {
      setBackgroundColor(backgroundColor);
    }
    LayoutInflater.from(context).inflate(R.layout.loading, this, true);
    icon = findViewById(R.id.loading_icon);
    spinner = new SpinnerDrawable();
    icon.setBackground(spinner);

    messageView = findViewById(R.id.loading_text);
  }

  public void showLoading() {
    state = 0;
    cancelAnimations();
    setVisibility(VISIBLE);
    animate().alpha(1f).setDuration(200L).setListener(null).start();
    spinner.startSpinning();
    messageView.animate().alpha(0f).setDuration(200L).start();
    icon.animate().alpha(1f).setDuration(200L).start();
    // Removes the retry click so taps during loading do nothing; the wrapped listener stays stored
    // for the next failure.
    setOnClickListener(null);
    setClickable(false);
  }

  public int getState() {
    return state;
  }

  public void setFailed(int messageResId) {
    setFailed(getContext().getString(messageResId));
  }

  public void setOnRetryListener(Runnable retryListener) {
    if (retryListener != null) {
      this.retryListener = new RetryClickListener(this, retryListener);
    } else {
      this.retryListener = null;
    }

    // Outside the failed state the listener is only stored, and setFailed attaches it later.
    if (state == 1) {
      this.setOnClickListener(this.retryListener);
    }
  }

  public void setFailed(String message) {
    state = 1;
    cancelAnimations();
    setVisibility(VISIBLE);
    animate().alpha(1f).setDuration(200L).setListener(null).start();
    messageView.setText(message);
    messageView.animate().alpha(1f).setDuration(200L).start();
    icon.animate().alpha(1f).setDuration(200L).start();
    // Attaches whatever retryListener holds; when it is null, this removes the click handler.
    this.setOnClickListener(retryListener);
    spinner.completeAnimation();
  }

  public void hide() {
    state = 2;
    cancelAnimations();

    animate().alpha(0f).setDuration(500L).setListener(new HideOnAnimationEnd(this)).start();
    // The spinner resets at once while the 500 ms fade-out of the whole view runs.
    spinner.reset();
    setOnClickListener(null);
    setClickable(false);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }
}
