/*
 * Raises a float to an integer power by recursively splitting the exponent into two halves.
 */
package io.teldatix.util;

public class PowerUtils {

    public static float pow(float value, int degree) {
        if (degree == 0) {
            return 1f;
        }

        if (degree == 1) {
            return value;
        }

        if (degree == 2) {
            return value * value;
        }

        // Example: degree 5 splits into pow(v, 2) * pow(v, 3), and pow(v, 3) splits into pow(v, 1)
        // * pow(v, 2).
        int half = degree >> 1;
        return pow(value, half) * pow(value, degree - half);
    }
}
