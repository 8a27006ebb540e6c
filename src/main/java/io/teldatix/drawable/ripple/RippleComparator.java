/*
 * Orders ripple points by descending radius by comparing rhs against lhs; radii 10, 30 and 20 sort
 * to 30, 20, 10.
 */
package io.teldatix.drawable.ripple;

import java.util.Comparator;

class RippleComparator implements Comparator<CircleRippleDrawable.RipplePoint> {
    final CircleRippleDrawable ripple;

    RippleComparator(CircleRippleDrawable ripple) {
        this.ripple = ripple;
    }

    @Override
    public int compare(CircleRippleDrawable.RipplePoint lhs, CircleRippleDrawable.RipplePoint rhs) {
        return Float.compare(rhs.radius, lhs.radius);
    }
}
