package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Has 13 points, the count every digit outline shares, and its first y is 0.310.
 */
public class DigitThree extends BaseCurve {

    /**
     * One y value, 1.035, is above 1, and scaling leaves it unchanged.
     */
    private static final float[][] outline = {
            { 0.163f,  0.310f },
            { 0.163f,  0.000f },

            { 0.660f,  0.000f },
            { 0.660f,  0.272f },
            { 0.660f,  0.45999998f },

            { 0.460f,  0.48400003f },
            { 0.350f,  0.48400003f },
            { 0.460f,  0.48400003f },

            { 0.680f,  0.487f },
            { 0.680f,  0.700f },
            { 0.680f,  1.000f },

            { 0.145f,  1.035f },
            { 0.145f,  0.678f },
    };

    private static DigitThree sharedInstance = new DigitThree();

    protected DigitThree() {
        super(outline);
    }

    public static DigitThree getInstance() {
        return sharedInstance;
    }

}
