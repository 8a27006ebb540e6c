package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Two straight strokes are padded with repeated points to reach the shared count of 13.
 */
public class DigitSeven extends BaseCurve {

    /**
     * The corner point appears six times, and the end point appears five times.
     */
    private static final float[][] outline = {
            { 0.103f, 0.092999995f },
            { 0.103f, 0.092999995f },

            { 0.670f, 0.092999995f },
            { 0.670f, 0.092999995f },
            { 0.670f, 0.092999995f },

            { 0.670f, 0.092999995f },
            { 0.670f, 0.092999995f },
            { 0.670f, 0.092999995f },

            { 0.312f, 0.961f },
            { 0.312f, 0.961f },
            { 0.312f, 0.961f },
            { 0.312f, 0.961f },
            { 0.312f, 0.961f },
    };

    private static DigitSeven sharedInstance = new DigitSeven();

    protected DigitSeven() {
        super(outline);
    }

    public static DigitSeven getInstance() {
        return sharedInstance;
    }

}
