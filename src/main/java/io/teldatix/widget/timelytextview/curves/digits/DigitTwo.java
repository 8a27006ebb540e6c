package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Repeated points at the base keep this outline at 13, like the other digits.
 */
public class DigitTwo extends BaseCurve {

    /**
     * The end x, 0.714, scales to (0.714 - 0.08) / 0.66 ≈ 0.961.
     */
    private static final float[][] outline = {
            { 0.168f,  0.36400002f },
            { 0.168f,  0.22299999f },

            { 0.229f,  0.07499999f },
            { 0.430f,  0.07499999f },
            { 0.580f,  0.075999975f },

            { 0.664f,  0.190f },
            { 0.664f,  0.29500002f },

            { 0.664f,  0.59000003f },
            { 0.168f,  0.65400004f },
            { 0.168f,  0.909f },
            { 0.168f,  0.909f },
            { 0.714f,  0.90999997f },
            { 0.714f,  0.90999997f },
    };

    private static DigitTwo sharedInstance = new DigitTwo();

    protected DigitTwo() {
        super(outline);
    }

    public static DigitTwo getInstance() {
        return sharedInstance;
    }

}
