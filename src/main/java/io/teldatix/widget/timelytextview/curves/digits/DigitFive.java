package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Duplicate points keep this outline at 13, the count shared by every digit.
 */
public class DigitFive extends BaseCurve {

    /**
     * One y value, 1.015, is above 1. Scaling passes it through unchanged.
     */
    private static final float[][] outline = {
            { 0.690f, 0.092999995f },
            { 0.690f, 0.092999995f },

            { 0.200f, 0.092999995f },
            { 0.200f, 0.092999995f },
            { 0.200f, 0.092999995f },

            { 0.158f, 0.549f },
            { 0.158f, 0.549f },

            { 0.273f, 0.306f },

            { 0.681f, 0.33499998f },
            { 0.681f, 0.674f },
            { 0.681f, 1.015f },

            { 0.140f, 1.000f },
            { 0.140f, 0.714f },
    };

    private static DigitFive sharedInstance = new DigitFive();

    protected DigitFive() {
        super(outline);
    }

    public static DigitFive getInstance() {
        return sharedInstance;
    }

}
