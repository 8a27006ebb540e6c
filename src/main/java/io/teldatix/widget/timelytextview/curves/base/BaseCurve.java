package io.teldatix.widget.timelytextview.curves.base;

public abstract class BaseCurve {
    protected int segmentCount = -1;

    protected float[][] points = null;
    protected float[][] scaledPoints = null;

    protected BaseCurve(float[][] points) {
        this.points = points;
        // Adjacent segments share an end point. 13 points give (13 + 2) / 3 = 5.
        this.segmentCount = (points.length + 2 ) / 3;
    }
    
    public float[][] getScaledPoints() {
        if (scaledPoints == null) {
            // Built on the first call and reused after that. For example, x 0.41 becomes (0.41 -
            // 0.08) / 0.66 = 0.5.
            scaledPoints = new float[points.length][];

            // Maps x from [0.08, 0.74] onto [0, 1]; y is unchanged.
            for (int i = 0; i < points.length; i++) {
                scaledPoints[i] = new float[2];
                scaledPoints[i][0] = (points[i][0] - 0.08f) / 0.66f;
                scaledPoints[i][1] = points[i][1];
            }
        }

        return scaledPoints;
    }

    public static float getScaleFactor() {
        return 0.71940005f;
    }
}
