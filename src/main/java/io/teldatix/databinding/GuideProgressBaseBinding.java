/*
 * Holds a progress layout's label, ProgressBar and five GuideView guides (left, right, top, middle
 * and bottom) as public final fields, set once by the protected constructor. The parameter order
 * is neither alphabetical nor the field names' order in any sorted sense, so a subclass must
 * follow the signature exactly.
 */
package io.teldatix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.teldatix.view.GuideView;

public abstract class GuideProgressBaseBinding extends ViewDataBinding {
  public final TextView label;

  public final GuideView leftGuide;

  public final GuideView rightGuide;

  public final ProgressBar progressBar;

  public final GuideView topGuide;

  public final GuideView middleGuide;

  public final GuideView bottomGuide;

  /**
   * Five parameters share the GuideView type, so a swapped pair compiles but binds the wrong
   * guide.
   */
  protected GuideProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, GuideView leftGuide, GuideView rightGuide, ProgressBar progressBar,
      GuideView topGuide, GuideView middleGuide, GuideView bottomGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.leftGuide = leftGuide;
    this.rightGuide = rightGuide;
    this.progressBar = progressBar;
    this.topGuide = topGuide;
    this.middleGuide = middleGuide;
    this.bottomGuide = bottomGuide;
  }
}
