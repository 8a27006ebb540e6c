package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Repeated points keep this outline at 13, the same as every other digit.
 */
public class DigitFour extends BaseCurve {

    /**
     * For example, x 0.544 scales to (0.544 - 0.08) / 0.66 ≈ 0.703.
     */
    private static final float[][] outline = {
            { 0.717f, 0.71000004f },
            { 0.717f, 0.71000004f },

            { 0.120f, 0.71000004f },
            { 0.120f, 0.71000004f },
            { 0.120f, 0.701f },

            { 0.544f, 0.09100002f },
            { 0.544f, 0.09100002f },
            { 0.544f, 0.09100002f },

            { 0.566f, 0.09100002f },
            { 0.566f, 0.09100002f },

            { 0.566f, 0.960f },
            { 0.566f, 0.960f },
            { 0.566f, 0.960f },
    };

    private static DigitFour sharedInstance = new DigitFour();

    protected DigitFour() {
        super(outline);
    }

    public static DigitFour getInstance() {
        return sharedInstance;
    }

}
