/*
 * A vertical popup menu whose about, feedback, repair and uninstall entries each get their own
 * click listener, opened from a toggle view and a panel supplied by bind. expand rotates the
 * toggle, fades in the panel and scales in the dropdown, and collapse reverses these steps. Both
 * keep the expanded state in the toggle's Boolean tag. showPopup decides from the PackageUtils
 * package entries whether the uninstall entry is listed. showUninstallPrompt uses the same entries
 * plus the device ABI to choose a root or non-root confirmation dialog.
 */
package io.teldatix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import io.teldatix.R;
import io.teldatix.core.BaseActivity;
import io.teldatix.download.PackageUtils;
import io.teldatix.download.PackageUtils.PackageEntry;
import io.teldatix.util.AndroidVersion;

public class EntriesView extends LinearLayout {
  LinearLayout overflownDropdown;
  /**
   * Its tag holds the expanded state as a Boolean: false from bind, true from expand, and false
   * again from collapse.
   */
  View toggleView;
  View panelView;
  View overflownArrow;
  Callback callback;

  private View uninstallView;
  /**
   * Copied from bind and read on every showPopup.
   */
  private boolean hideUninstall;

  public EntriesView(Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  public interface Callback {
    BaseActivity getHost();

    void onUninstalled();
  }

  final void collapseDelayed() {
      // Collapses 700 ms after the call, on the view's own message queue, once the chosen entry has
      // opened its screen or dialog.
      postDelayed(new ExpandRunnable(this), 700L);
  }

  final void uninstallPackages() {
          PackageUtils.removeUnwantedPackages();
  }

  final void showUninstallPrompt() {
    boolean hasCache = false;

    // A device reporting this ABI always gets the root prompt.
    boolean root = "x864kkzs".equals((AndroidVersion.isLollipopOrLater() ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI));
    // The ABI compared above is SUPPORTED_ABIS[0] from Lollipop on and CPU_ABI before it. Only
    // entries not marked missing contribute cache, so an absent package never selects the root
    // prompt.
    for (PackageEntry entry : PackageUtils.getPackageEntries()) {
      if (entry.missing) {
        continue;
      }

      hasCache = hasCache || entry.hasCache;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
    int messageRes;

    // Either condition picks the root wording with EntriesCancelDialogListener on confirm;
    // otherwise the non-root wording is used with EntriesDismissDialogListener. A null negative
    // listener just lets the button dismiss the dialog.
    if (root || hasCache) {
      messageRes = R.string.uninstall_prompt__root_message;
      builder.setMessage(messageRes);
      builder.setPositiveButton(R.string.uninstall_prompt__root_ok, new EntriesCancelDialogListener(this));
      builder.setNegativeButton(R.string.uninstall_prompt__root_cancel, null);
    } else {
      messageRes = R.string.uninstall_prompt__non_root_message;
      builder.setMessage(messageRes);
      builder.setPositiveButton(R.string.uninstall_prompt__non_root_ok, new EntriesDismissDialogListener(this));
      builder.setNegativeButton(R.string.uninstall_prompt__non_root_cancel, null);
    }

    AlertDialog dialog = builder.create();
    dialog.show();
  }

  public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Inflates entries_popup as children of this layout, so the findViewById calls below search
    // that inflated tree.
    inflate(context, R.layout.entries_popup, this);
    overflownArrow = findViewById(R.id.overflown_arrow);
    overflownDropdown = findViewById(R.id.overflown_dropdown);
    View aboutView = findViewById(R.id.about);
    View feedbackView = findViewById(R.id.feedback);
    View repairView = findViewById(R.id.repair);
    uninstallView = findViewById(R.id.uninstall);

    aboutView.setOnClickListener(new AboutItemClickListener(this));
    feedbackView.setOnClickListener(new FeedbackItemClickListener(this));
    repairView.setOnClickListener(new FaqItemClickListener(this));
    uninstallView.setOnClickListener(new ClearItemClickListener(this));

    setOrientation(LinearLayout.VERTICAL);
    setVisibility(GONE);
  }

  final void runRootUninstall() {
    // Builds a new EntriesErrorCallback on each call and runs it through execute().
    new EntriesErrorCallback(this, getContext()).execute();
  }

  public EntriesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public EntriesView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }

  /**
   * Sets the Boolean toggle tag that collapse unboxes.
   */
  public void bind(View toggleView, View panelView, boolean hideUninstall, Callback callback) {
    this.callback = callback;
    this.toggleView = toggleView;
    this.panelView = panelView;
    this.hideUninstall = hideUninstall;

    // Rebinding resets the state to collapsed without running the collapse animation.
    toggleView.setTag(false);
    toggleView.setOnClickListener(new ToggleClickListener(this, toggleView));
    panelView.setOnTouchListener(new TouchDownListener(this));
  }

  /**
   * With hideUninstall the uninstall entry is always hidden; otherwise it is hidden only if no present
   * package has cache and all present ones are system packages.
   */
  final void showPopup() {
    setVisibility(VISIBLE);
    // Resets to visible first, so an entry hidden by an earlier showPopup comes back when the
    // conditions change.
    uninstallView.setVisibility(VISIBLE);

    if (hideUninstall) {
      uninstallView.setVisibility(GONE);
    } else {
      boolean hasCache = false;
      boolean hasNonSystemPackage = false;
      for (PackageEntry entry : PackageUtils.getPackageEntries()) {
        if (entry.missing) {
          continue;
        }

        hasCache = hasCache || entry.hasCache;
        hasNonSystemPackage = hasNonSystemPackage || !entry.system;

        // Neither flag can return to false, so once both are set the remaining entries cannot
        // change the outcome.
        if (hasCache && hasNonSystemPackage) {
          break;
        }
      }

      // Example: a single present entry that is a system package without cache hides the entry,
      // while one non-system entry keeps it.
      if (!hasCache && !hasNonSystemPackage) {
        uninstallView.setVisibility(GONE);
      }
    }

    // Registers a LayoutPreDrawListener on the arrow's view tree observer, so it runs on the next
    // pre-draw pass after this view becomes visible.
    overflownArrow.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
  }

  final void expand() {
    android.support.v4.view.animation.FastOutSlowInInterpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    // The tag flips before animating, so a collapse issued during the 200 ms expansion is
    // accepted.
    toggleView.setTag(true);
    // Cancelling first keeps a running collapse rotation from competing with the new target.
    toggleView.animate().cancel();
    toggleView.animate()
        .rotation(135f)
        .setInterpolator(interpolator)
        .setDuration(200L)
        .start();
    panelView.animate().cancel();
    panelView.setVisibility(VISIBLE);
    panelView.setAlpha(0f);
    panelView.animate()
        .alpha(1f)
        .setDuration(200L)
        .setInterpolator(interpolator)
        .setListener(null)
        .start();

    // Cancels any collapse fade still running on this view and restores the opacity that collapse
    // drives to 0.
    animate().cancel();
    setVisibility(VISIBLE);
    setAlpha(1f);
    // The dropdown starts at zero scale, and the 0-to-1 ValueAnimator below drives
    // FadeScaleUpdateListener over 200 ms with linear timing.
    overflownDropdown.setScaleX(0f);
    overflownDropdown.setScaleY(0f);
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(200L);
    animator.setInterpolator(new LinearInterpolator());

    animator.addUpdateListener(new FadeScaleUpdateListener(this));
    animator.start();
  }

  /**
   * Returns true only when the view was expanded and a collapse was started; a second call before
   * expand, or a call before bind, returns false.
   */
  public boolean collapse() {
    if (toggleView != null && (boolean) toggleView.getTag()) {
      toggleView.setTag(false);
      android.support.v4.view.animation.FastOutSlowInInterpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
      toggleView.animate().cancel();
      toggleView.animate().rotation(0f)
          .setInterpolator(interpolator)
          .setDuration(200L)
          .start();
      // The panel is faded here but not hidden, and only this view's own fade carries
      // EntriesHideListener.
      panelView.animate().alpha(0f)
          .setDuration(200L)
          .setInterpolator(interpolator)
          .start();
      animate().alpha(0f)
          .setDuration(200L)
          .setInterpolator(interpolator)
          .setListener(new EntriesHideListener(this))
          .start();
      return true;
    } else {
      return false;
    }
  }
}
