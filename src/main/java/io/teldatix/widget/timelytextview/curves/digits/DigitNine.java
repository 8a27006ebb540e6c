package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Four copies of the last point bring this outline to the shared count of 13.
 */
public class DigitNine extends BaseCurve {

    /**
     * The y values -0.098 and 1.077 fall outside 0..1. Scaling does not clamp them.
     */
    private static final float[][] outline = {
            { 0.662f, 0.296f },
            { 0.662f, 0.673f },

            { 0.143f, 0.708f },
            { 0.143f, 0.33999997f },
            { 0.143f, 0.00999999f },

            { 0.685f,-0.09800005f },
            { 0.685f, 0.478f },
            { 0.685f, 1.077f },

            { 0.161f, 1.000f },
            { 0.161f, 0.73399997f },
            { 0.161f, 0.73399997f },
            { 0.161f, 0.73399997f },
            { 0.161f, 0.73399997f },
    };

    private static DigitNine sharedInstance = new DigitNine();

    protected DigitNine() {
        super(outline);
    }

    public static DigitNine getInstance() {
        return sharedInstance;
    }

}
