package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Has 13 points like the other digits. One y value, -0.1, is below 0.
 */
public class DigitSix extends BaseCurve {

    /**
     * The y values are not clamped. x 0.681 scales to about 0.911.
     */
    private static final float[][] outline = {
            { 0.662f,  0.272f },
            { 0.662f,  0.013999999f },

            { 0.140f, -0.100000024f },
            { 0.140f,  0.528f },
            { 0.140f,  0.889f },

            { 0.306f,  0.937f },
            { 0.438f,  0.937f },
            { 0.587f,  0.937f },

            { 0.681f,  0.794f },
            { 0.681f,  0.663f },

            { 0.681f,  0.288f },
            { 0.157f,  0.300f },

            { 0.157f,  0.691f },
    };

    private static DigitSix sharedInstance = new DigitSix();

    protected DigitSix() {
        super(outline);
    }

    public static DigitSix getInstance() {
        return sharedInstance;
    }

}
