/*
 * Button whose background is a PathMorphDrawable that morphs between four shape sets: idle, a
 * round progress shape, a success check and a failure cross. onSizeChanged builds the shapes from
 * the view size. Until the first build, a requested change is held as a single pending action and
 * runs once the drawable exists. Public calls update state at once and then run a MorphRunnable or
 * a ButtonStateRunnable. playProgressAnimation chains a 300 ms morph and a long spinner animation
 * in one AnimatorSet, which every new animation replaces.
 */
package io.teldatix.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.RippleDrawable;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;

import io.teldatix.R;
import io.teldatix.drawable.morph.PathMorphDrawable;
import io.teldatix.drawable.morph.PathNode;
import io.teldatix.drawable.morph.VectorPath;
import io.teldatix.util.AndroidVersion;

import java.util.ArrayList;

public class ProgressButton extends AppCompatButton {


    /**
     * Corner radius in pixels, used for the idle, success and failure backgrounds.
     */
    private int cornerRadius;
    /**
     * The colours are ARGB ints. The alpha byte of backgroundColor also sets the background
     * shape's alpha.
     */
    private int progressColor;
    private int backgroundColor;
    private int rippleColor;
    private int textColor;
    private int successColor;
    private int failureColor;

    /**
     * Both values are in pixels. innerPadding is the gap between the round progress background and
     * the ring drawn inside it.
     */
    private int strokeWidth;
    private int innerPadding;

    /**
     * Frame lists are rebuilt on every size change, so they always match the current width and
     * height.
     */
    ArrayList<VectorPath> idleFrames;
    private ArrayList<VectorPath> progressFrames;
    ArrayList<VectorPath> successFrames;
    ArrayList<VectorPath> failureFrames;

    /**
     * Null until the first onSizeChanged. runWhenReady and playProgressAnimation both depend on
     * this.
     */
    PathMorphDrawable drawable;

    AnimatorSet animatorSet;
    /**
     * Holds the requested target state, set before any animation runs, so a repeated request for
     * the same state is ignored even mid-animation.
     */
    int state = STATE_IDLE;

    /**
     * Holds only one action, so a second request before the first layout replaces the first.
     */
    private Runnable pendingAction = null;

    /**
     * These values are also read from pbInitialState in init. Anything outside 0..3 makes
     * buildDrawables throw.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILURE = 3;


    public ProgressButton(Context context) {
        super(context);

        init(context, null, 0, 0);
    }


    /**
     * Keeps the RGB of textColor and replaces its alpha byte, so alpha must be within 0..255. For
     * example, 0xFF212121 with alpha 0x80 becomes 0x80212121.
     */
    final void setTextAlpha(int alpha) {
        setTextColor((textColor & 0x00ffffff) | (alpha << 24));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The first call creates the drawable. Later calls rebuild the frames for the new size.
        buildDrawables(w, h, cornerRadius);
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Every listener is wrapped in a ClickGuardListener together with this button before it is
        // registered, so callers never set a raw listener.
        super.setOnClickListener(new ClickGuardListener(this, l));
    }


    /**
     * Cancels a running set and starts a fresh one, so animators from the previous run are not
     * kept next to the new ones.
     */
    final void resetAnimator() {
        if (this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
    }


    /**
     * Morphs to success without a fade-in. The delay goes to a DelayedStateTwoPost, which is
     * passed as the completion action.
     */
    public void showSuccessAfter(long delay) {
        setStateWithCallback(STATE_SUCCESS, false, new DelayedStateTwoPost(this, delay));
    }


    public void showSuccess() {
        setState(STATE_SUCCESS, false);
    }


    /**
     * Uses its own path rather than setStateWithCallback. The state check and update still happen
     * before the drawable exists.
     */
    public void showProgress() {
        if (this.state == STATE_PROGRESS) {
            return;
        }
        this.state = STATE_PROGRESS;
        runWhenReady(new ButtonStateRunnable(this));
    }


    /**
     * Runs from every constructor. pbInitialState can start the button in any of the four states,
     * which buildDrawables later uses to pick the first frames.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ProgressButton,
                defStyleAttr, defStyleRes);

        final Resources resources = getResources();

        try {
            // Each attribute falls back to a resource default.
            this.cornerRadius = a.getDimensionPixelSize(R.styleable.ProgressButton_pbCornerRadius, resources.getDimensionPixelSize(R.dimen.button_progress__corner_radius));

            this.backgroundColor = a.getColor(R.styleable.ProgressButton_pbBackgroundColor, resources.getColor(R.color.button_progress__background_normal));

            this.rippleColor = a.getColor(R.styleable.ProgressButton_pbRippleColor, resources.getColor(R.color.button_progress__ripple));

            this.textColor = a.getColor(R.styleable.ProgressButton_pbTextColor, resources.getColor(R.color.button_progress__text));

            this.progressColor = a.getColor(R.styleable.ProgressButton_pbProgressColor, resources.getColor(R.color.button_progress__background_progress));

            this.successColor = a.getColor(R.styleable.ProgressButton_pbSuccessColor, resources.getColor(R.color.button_progress__background_success));

            this.failureColor = a.getColor(R.styleable.ProgressButton_pbFailureColor, resources.getColor(R.color.button_progress__background_failure));

            this.strokeWidth = a.getDimensionPixelSize(R.styleable.ProgressButton_pbProgressStrokeWidth, resources.getDimensionPixelSize(R.dimen.button_progress__stroke_width));

            this.innerPadding = a.getDimensionPixelSize(R.styleable.ProgressButton_pbProgressPadding, resources.getDimensionPixelSize(R.dimen.button_progress__inner_padding));

            this.state = a.getInteger(R.styleable.ProgressButton_pbInitialState, STATE_IDLE);
        } finally {
            // The TypedArray is recycled in finally, so it is released even if an attribute read
            // throws.
            a.recycle();
        }

        // On Lollipop and later the outline follows the background drawable, so the elevation
        // shadow takes the morphing shape.
        if (AndroidVersion.isLollipop()) {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        }

        // Created here so resetAnimator never sees a null set.
        this.animatorSet = new AnimatorSet();
    }


    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0, 0);
    }


    /**
     * The four interpolation values and endSlope become the control points of two cubic curves
     * (x1, y1, x2, y2) = (x, x * endSlope, 1 - y, 1 - y * endSlope). For example, x = 0.3 with
     * endSlope 2 gives a first point of (0.3, 0.6).
     */
    final void playProgressAnimation(float endSlope,
                                  float rotationInterpolationX, float rotationInterpolationY,
                                  float sweepInterpolationX, float sweepInterpolationY) {
        // Must only run after onSizeChanged has built the drawable.
        if (this.drawable == null) {
            throw new RuntimeException("drawable is still null, what the heck?");
        }

        // The targets are set before the morph starts, so the morph animator moves toward the
        // progress frames.
        this.drawable.setTargetShapes(progressFrames);

        resetAnimator();

        final ValueAnimator morphAnimator = ValueAnimator.ofFloat(0f, 1f);
        morphAnimator.setDuration(300L);
        // Reads the alpha byte of the default text colour, for example 255 for an opaque colour,
        // and hands it to the morph listener.
        final int textAlpha = getTextColors().getColorForState(null, 0) >> 24 & 0xFF;
        morphAnimator.addUpdateListener(new MorphUpdateListener(this, this.drawable, textAlpha));

        final ValueAnimator spinnerAnimator = ValueAnimator.ofFloat(0f, 1f);
        spinnerAnimator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        // one year, so the spinner effectively never finishes
        spinnerAnimator.setDuration(1000L * 60 * 60 * 24 * 365);

        // The start time is taken once and shared with the spinner listener, which measures
        // elapsed time from it.
        final long startTime = SystemClock.elapsedRealtime();
        // The spinner listener reshapes the drawable's second shape on each frame.
        final VectorPath spinnerArcShape = this.drawable.getShapes().get(1);
        final Interpolator rotationInterpolator = android.support.v4.view.animation.PathInterpolatorCompat.create(
                rotationInterpolationX, rotationInterpolationX * endSlope,
                1 - rotationInterpolationY, 1 - (rotationInterpolationY * endSlope));
        final Interpolator sweepInterpolator = android.support.v4.view.animation.PathInterpolatorCompat.create(
                sweepInterpolationX, sweepInterpolationX * endSlope,
                1 - sweepInterpolationY, 1 - (sweepInterpolationY * endSlope));
        spinnerAnimator.addUpdateListener(new SpinnerUpdateListener(this, startTime,
                spinnerArcShape, rotationInterpolator, sweepInterpolator, this.drawable));

        // Played in sequence, so the spinner starts only after the 300 ms morph has finished.
        this.animatorSet.playSequentially(morphAnimator, spinnerAnimator);
        this.animatorSet.start();
    }


    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }


    /**
     * Runs the action at once if the drawable exists. Otherwise it stores it for buildDrawables to
     * run.
     */
    private void runWhenReady(Runnable action) {
        if (this.drawable == null) {
            this.pendingAction = action;
        } else {
            action.run();
        }
    }


    public void showFailureAfter(long delay) {
        setStateWithCallback(STATE_FAILURE, false, new DelayedStateThreePost(this, delay));
    }


    /**
     * Returns to idle with fadeIn set, unlike the success and failure calls.
     */
    public void reset() {
        setState(STATE_IDLE, true);
    }


    private void setState(int newState, boolean fadeIn) {
        setStateWithCallback(newState, fadeIn, null);
    }


    /**
     * When the target equals the current state, the completion action is dropped along with the
     * morph. Calling showSuccessAfter twice therefore runs it once.
     */
    private void setStateWithCallback(int newState, boolean fadeIn, Runnable completionAction) {
        if (this.state == newState) {
            return;
        }
        this.state = newState;
        runWhenReady(new MorphRunnable(this, newState, fadeIn, completionAction));
    }


    /**
     * Take a 300 by 100 button with strokeWidth 4 and innerPadding 6. The diameter is 100 and
     * offsetX is 100, so the progress background is a 100 px circle centred horizontally. Its ring
     * starts at 108 and is 84 wide, with radius 42.
     */
    private void buildDrawables(int bitmapWidth, int bitmapHeight, int radius) {
        final float strokeHalf = this.strokeWidth / 2f;
        final int diameter = Math.min(bitmapWidth, bitmapHeight);

        final VectorPath bg = new VectorPath("bg");
        bg.fill = true;
        bg.nodes = buildRoundedPath(0, 0, bitmapWidth, bitmapHeight, radius);
        bg.fillType = Path.FillType.WINDING;
        bg.fillColor = this.backgroundColor;
        // The alpha comes from the colour's high byte. 0x80 gives 128 / 255, about 0.50.
        bg.alpha = (this.backgroundColor >>> 24) / 255f;

        final VectorPath ring = new VectorPath("progress");
        ring.stroke = true;
        ring.strokeWidth = this.strokeWidth;
        ring.fillColor = this.backgroundColor;
        // The ring is inset by half the stroke on each side, so the whole stroke stays inside the
        // view bounds.
        ring.nodes = buildRoundedPath(strokeHalf, strokeHalf, bitmapWidth - this.strokeWidth, bitmapHeight - this.strokeWidth, radius - strokeHalf);

        // These offsets centre a square of side diameter inside the view. On a wide button only
        // offsetX is nonzero.
        final int offsetX = (bitmapWidth - diameter) / 2;
        final int offsetY = (bitmapHeight - diameter) / 2;


        final VectorPath progressBg = bg.copy();
        progressBg.nodes = buildRoundedPath(offsetX, offsetY,
                diameter, diameter,
                diameter / 2);
        progressBg.fillColor = this.progressColor;

        final VectorPath progressRing = ring.copy();
        progressRing.nodes = buildRoundedPath(
                offsetX + strokeHalf + this.innerPadding,
                offsetY + strokeHalf + this.innerPadding,
                diameter - this.strokeWidth - this.innerPadding * 2,
                diameter - this.strokeWidth - this.innerPadding * 2,
                (diameter - this.strokeWidth - (this.innerPadding * 2)) / 2);

        final VectorPath resultCheck = new VectorPath("result");
        resultCheck.stroke = true;
        resultCheck.fillColor = this.textColor;
        // The stroke is 1/16 of the diameter, so a diameter of 100 gives 6.25.
        resultCheck.strokeWidth = 0.0625f * diameter;
        final ArrayList<PathNode> checkNodes = new ArrayList<>(4);
        // 2.828427 is 2√2. With a stroke of 6.25 the adjustment is about 2.21, which nudges the
        // leg ends so the two strokes meet.
        final float strokeWidthAdjust = resultCheck.strokeWidth / 2.828427f;
        final int startX = (int) (0.3125f * diameter);
        final float checkLeft = offsetX + startX;
        final float checkTop = startX + offsetY;
        final float checkSize = 0.375f * diameter;
        final float checkBottom = checkTop + strokeWidthAdjust + 5.0f * checkSize / 6.0f;
        // For diameter 100 and offsetX 100, the short leg runs from (131, 49.75) to about (145.71,
        // 64.46). The long leg runs from about (141.29, 64.46) up to (168.5, 37.25).
        checkNodes.add(PathNode.newMove(checkLeft, 0.5f * diameter * 0.375f + checkTop));
        checkNodes.add(PathNode.newLine(0.125f * diameter + checkLeft + strokeWidthAdjust, checkBottom));
        checkNodes.add(PathNode.newMove(checkLeft - strokeWidthAdjust + checkSize / 3.0f, checkBottom));
        checkNodes.add(PathNode.newLine(checkLeft + checkSize, checkTop + checkSize / 6.0f));
        resultCheck.nodes = checkNodes;

        // The cross is two diagonals of a square of side 0.28125 * diameter. For diameter 100 and
        // offsetX 100, it spans (135, 35) to (163.125, 63.125).
        final VectorPath resultCross = resultCheck.copy();
        final int crossSize = (int) (0.359375f * diameter);
        resultCross.nodes.clear();
        resultCross.nodes.add(PathNode.newMove(offsetX + crossSize, offsetY + crossSize + (0.28125f * diameter)));
        resultCross.nodes.add(PathNode.newLine(offsetX + crossSize + (0.28125f * diameter), offsetY + crossSize));
        resultCross.nodes.add(PathNode.newMove(offsetX + crossSize + (0.28125f * diameter), offsetY + crossSize + (0.28125f * diameter)));
        resultCross.nodes.add(PathNode.newLine(offsetX + crossSize, offsetY + crossSize));

        // Uses the same move, line, move, line sequence as the check and the cross, collapsed to
        // one point at the view's centre, so idle and progress show no mark.
        final VectorPath emptyResult = resultCheck.copy();
        final float midX = bitmapWidth / 2f;
        final float midY = bitmapHeight / 2f;
        emptyResult.nodes.clear();
        emptyResult.nodes.add(PathNode.newMove(midX, midY));
        emptyResult.nodes.add(PathNode.newLine(midX, midY));
        emptyResult.nodes.add(PathNode.newMove(midX, midY));
        emptyResult.nodes.add(PathNode.newLine(midX, midY));

        final VectorPath successBg = bg.copy();
        successBg.fillColor = this.successColor;

        final VectorPath successRing = ring.copy();
        successRing.fillColor = this.successColor;

        final VectorPath failureBg = bg.copy();
        failureBg.fillColor = this.failureColor;

        final VectorPath failureRing = ring.copy();
        failureRing.fillColor = this.failureColor;

        this.idleFrames = new DotList(this, 4, bg, ring, emptyResult);
        this.progressFrames = new ProgressStepList(this, 4, progressBg, progressRing, emptyResult);
        this.successFrames = new ProgressStepListAlt(this, 4, successBg, successRing, resultCheck);
        this.failureFrames = new ButtonStateList(this, 4, failureBg, failureRing, resultCross);

        // Only the first build picks frames from state. Later size changes snap the drawable to
        // the idle frames at full progress, whatever state holds.
        if (this.drawable == null) {
            ArrayList<VectorPath> initialShapes;
            switch (this.state) {
                case STATE_IDLE:
                    initialShapes = this.idleFrames;
                    break;
                case STATE_PROGRESS:
                    initialShapes = this.progressFrames;
                    break;
                case STATE_SUCCESS:
                    initialShapes = this.successFrames;
                    break;
                case STATE_FAILURE:
                    initialShapes = this.failureFrames;
                    break;
                default:
                    throw new RuntimeException("unknown state " + this.state);
            }

            this.drawable = new PathMorphDrawable(initialShapes);
            if (AndroidVersion.isLollipop()) {
                // The state set array holds only the empty state set, which matches every state,
                // so the ripple always uses rippleColor. The mask is null and the morph drawable
                // is the content.
                setBackground(new RippleDrawable(
                        new ColorStateList(
                                new int[][]{
                                        new int[0]
                                },
                                new int[]{
                                        this.rippleColor,
                                }
                        ),
                        this.drawable, null));
            } else {
                setBackground(this.drawable);
            }

            // Starting in a non-idle state hides the text, since the shapes then show progress or
            // a result.
            if (this.state != STATE_IDLE) {
                setTextAlpha(0);
            }
            // Runs the action queued by runWhenReady now that the drawable exists.
            if (this.pendingAction != null) {
                this.pendingAction.run();
            }
        } else {
            this.drawable.setTargetShapes(this.idleFrames);
            this.drawable.setProgress(1f);
        }
    }


    // 0.55191505 is the cubic Bezier control point factor approximating a quarter circle
    private ArrayList<PathNode> buildRoundedPath(float left, float top, float width, float height, float radius) {
        // The far edges are left + width and top + height. radius should stay at most half the
        // shorter extent, or the straight segments run backwards.
        final ArrayList<PathNode> pathNodes = new ArrayList<>(8);
        // The offsets are truncated to whole pixels. For a radius of 20, 11.04 becomes 11.
        final float wOffset = (int) (0.55191505f * radius);
        final float hOffset = (int) (0.55191505f * radius);
        // The path starts on the left edge at the top of the top-left arc, runs clockwise through
        // the four corners, and closes back on the left edge.
        pathNodes.add(PathNode.newMove(left, top + radius));
        pathNodes.add(PathNode.newCubic(left, (top + radius) - hOffset, (left + radius) - wOffset, top, left + radius, top));
        pathNodes.add(PathNode.newLine((left + width) - radius, top));
        pathNodes.add(PathNode.newCubic((left + width) - radius + wOffset, top, left + width, (top + radius) - hOffset, left + width, top + radius));
        pathNodes.add(PathNode.newLine(left + width, (top + height) - radius));
        pathNodes.add(PathNode.newCubic(left + width, (top + height) - radius + hOffset, (left + width) - radius + wOffset, top + height, (left + width) - radius, top + height));
        pathNodes.add(PathNode.newLine(left + radius, top + height));
        pathNodes.add(PathNode.newCubic((left + radius) - wOffset, top + height, left, (top + height) - radius + hOffset, left, (top + height) - radius));
        pathNodes.add(PathNode.newClose());
        return pathNodes;
    }


}
