package io.teldatix.widget.timelytextview.curves;

import io.teldatix.widget.timelytextview.curves.digits.DigitEight;
import io.teldatix.widget.timelytextview.curves.digits.DigitFive;
import io.teldatix.widget.timelytextview.curves.digits.DigitFour;
import io.teldatix.widget.timelytextview.curves.digits.DigitNine;
import io.teldatix.widget.timelytextview.curves.digits.DigitOne;
import io.teldatix.widget.timelytextview.curves.digits.DigitPlaceholder;
import io.teldatix.widget.timelytextview.curves.digits.DigitSeven;
import io.teldatix.widget.timelytextview.curves.digits.DigitSix;
import io.teldatix.widget.timelytextview.curves.digits.DigitThree;
import io.teldatix.widget.timelytextview.curves.digits.DigitTwo;
import io.teldatix.widget.timelytextview.curves.digits.DigitZero;

import java.security.InvalidParameterException;

/**
 * Maps a digit to its curve. Each result is the cached array of a shared singleton, so a change to
 * it affects every later caller.
 */
public class DigitCurves {
    /**
     * -1 selects the placeholder and 0 to 9 select digits. Any other value throws
     * InvalidParameterException, so null is never returned.
     */
    public static float[][] getCurves(int number) {

        float[][] rv = null;
        switch (number) {
            case -1:
                rv = DigitPlaceholder.getInstance().getScaledPoints();
                break;
            case 0:
                rv = DigitZero.getInstance().getScaledPoints();
                break;
            case 1:
                rv = DigitOne.getInstance().getScaledPoints();
                break;
            case 2:
                rv = DigitTwo.getInstance().getScaledPoints();
                break;
            case 3:
                rv = DigitThree.getInstance().getScaledPoints();
                break;
            case 4:
                rv = DigitFour.getInstance().getScaledPoints();
                break;
            case 5:
                rv = DigitFive.getInstance().getScaledPoints();
                break;
            case 6:
                rv = DigitSix.getInstance().getScaledPoints();
                break;
            case 7:
                rv = DigitSeven.getInstance().getScaledPoints();
                break;
            case 8:
                rv = DigitEight.getInstance().getScaledPoints();
                break;
            case 9:
                rv = DigitNine.getInstance().getScaledPoints();
                break;
            default:
            	throw new InvalidParameterException("Unsupported number requested");
        }
     
        return rv;
    }

}
