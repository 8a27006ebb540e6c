package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Duplicated points keep this outline at 13, matching every other digit outline.
 */
public class DigitOne extends BaseCurve {

    /**
     * The stem x is 0.48, which scales to (0.48 - 0.08) / 0.66 ≈ 0.606.
     */
    private static final float[][] outline = {
            { 0.210f,  0.24000001f },
            { 0.260f,  0.24000001f },

            { 0.400f,  0.17500001f },
            { 0.470f,  0.096000016f },
            { 0.470f,  0.096000016f },

            { 0.480f,  0.096000016f },
            { 0.480f,  0.096000016f },
            { 0.480f,  0.096000016f },

            { 0.480f,  0.500f },
            { 0.480f,  0.500f },
            { 0.480f,  0.500f },

            { 0.480f,  0.960f },
            { 0.480f,  0.960f }
    };

    private static DigitOne sharedInstance = new DigitOne();

    protected DigitOne() {
        super(outline);
    }

    public static DigitOne getInstance() {
        return sharedInstance;
    }

}
