/*
 * Supplies the curve for a digit slot that shows no digit: a flat line at y 0.5 whose x runs from
 * 0.25 to 0.49 in steps of 0.02. The protected constructor hands this table to BaseCurve, and
 * callers share the one instance from getInstance.
 */
package io.teldatix.widget.timelytextview.curves.digits;

import io.teldatix.widget.timelytextview.curves.base.BaseCurve;

/**
 * Stands in for an unused digit slot: a short dash at mid height, 13 points like every digit.
 */
public class DigitPlaceholder extends BaseCurve {

    private static final float[][] outline = {
            { 0.250f, 0.500f },
            { 0.270f, 0.500f },

            { 0.290f, 0.500f },
            { 0.310f, 0.500f },
            { 0.330f, 0.500f },

            { 0.350f, 0.500f },
            { 0.370f, 0.500f },
            { 0.390f, 0.500f },

            { 0.410f, 0.500f },
            { 0.430f, 0.500f },
            { 0.450f, 0.500f },

            { 0.470f, 0.500f },
            { 0.490f, 0.500f }
    };

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DigitPlaceholder sharedInstance = new DigitPlaceholder();

    protected DigitPlaceholder() {
        super(outline);
    }

    public static DigitPlaceholder getInstance() {
        return sharedInstance;
    }

}
