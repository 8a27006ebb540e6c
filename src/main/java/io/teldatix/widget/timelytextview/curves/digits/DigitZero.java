package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * The first and last points are the same, closing the ring. Points are mirrored around x 0.4.
 */
public class DigitZero extends BaseCurve {

    /**
     * Has 13 points like every digit. The extremes 0.13 and 0.67 scale to about 0.076 and 0.894.
     */
    private static final float[][] outline = {
            { 0.400f, 0.07999998f },
            { 0.600f, 0.07999998f },

            { 0.670f, 0.26999998f },
            { 0.670f, 0.500f },
            { 0.670f, 0.730f },

            { 0.600f, 0.920f },
            { 0.400f, 0.920f },

            { 0.200f, 0.920f },
            { 0.130f, 0.730f },
            { 0.130f, 0.500f },
            { 0.130f, 0.26999998f },

            { 0.200f, 0.07999998f },
            { 0.400f, 0.07999998f }
    };

    private static DigitZero sharedInstance = new DigitZero();

    protected DigitZero() {
        super(outline);
    }

    public static DigitZero getInstance() {
        return sharedInstance;
    }

}
