package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * The first and last points are the same, which closes the outline at the top.
 */
public class DigitEight extends BaseCurve {

    /**
     * Has 13 points, like every other digit outline. The x values are rescaled later and the y
     * values are used as they are.
     */
    private static final float[][] outline = {
            { 0.400f, 0.074f },
            { 0.089f, 0.074f },

            { 0.050f, 0.47500002f },
            { 0.400f, 0.47500002f },
            { 0.750f, 0.47500002f },

            { 0.777f, 0.936f },
            { 0.400f, 0.936f },

            { 0.024f, 0.936f },
            { 0.050f, 0.47500002f },
            { 0.400f, 0.47500002f },
            { 0.750f, 0.47500002f },

            { 0.712f, 0.074f },
            { 0.400f, 0.074f }
    };

    private static DigitEight sharedInstance = new DigitEight();

    protected DigitEight() {
        super(outline);
    }

    public static DigitEight getInstance() {
        return sharedInstance;
    }

}
