/*
 * Property adapter that lets an animator read a TimelyView's control point array and set a new one
 * through setControlPoints, which also redraws the view.
 */
package io.teldatix.widget.timelytextview;

import android.util.Property;

final class ControlPointsProperty extends Property<TimelyView, float[][]> {

    ControlPointsProperty(Class<float[][]> type, String name) {
        super(type, name);
    }

    @Override
    public float[][] get(TimelyView object) {
        return object.getControlPoints();
    }

    @Override
    public void set(TimelyView object, float[][] value) {
        object.setControlPoints(value);
    }
}
