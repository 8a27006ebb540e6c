/*
 * Describes one drawable shape: its paint settings, trim range, easing curve and list of path
 * nodes. Two shapes with matching structure are blended into a third by interpolate. buildPath
 * then turns the result into an android Path, and applyPaint sets up the paint to draw it.
 * copyInto and scale let a target shape be rewritten in place, allocating nodes only where the
 * target has too few.
 */
package io.teldatix.drawable.morph;

import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.LinearInterpolator;

import io.teldatix.util.Interpolators;

import java.util.ArrayList;

public class VectorPath {
    public String name;
    public boolean stroke = false;
    public boolean fill = false;
    public Paint.Cap strokeCap = Paint.Cap.BUTT;
    public float strokeWidth = 0;
    public int fillColor = Color.GREEN;
    public float alpha = 1f;
    public float trimStart = 0f;
    public float trimEnd = 1f;
    public TimeInterpolator interpolator = new LinearInterpolator();
    public ArrayList<PathNode> nodes = new ArrayList<>();
    public Path.FillType fillType = Path.FillType.WINDING;

    public VectorPath(String name) {
        this.name = name;
    }

    /**
     * Shapes match when their fill, stroke, cap, fill type and node count agree and every node
     * pair passes isCompatible; colors, widths and coordinates may differ. interpolate relies on
     * this because it blends nodes pairwise by index.
     */
    public boolean matchesStructure(VectorPath vp) {
        if (vp.fill != this.fill || vp.stroke != this.stroke
                || vp.strokeCap != this.strokeCap || vp.nodes.size() != this.nodes.size()
                || vp.fillType != this.fillType) {
            return false;
        }

        for (int i = 0; i < this.nodes.size(); i++) {
            if (!this.nodes.get(i).isCompatible(vp.nodes.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reuses vp's node objects where it has them, drops extra ones from the end and appends copies
     * for the rest. A target reused every frame therefore stops allocating once it has the right
     * size. name is not copied.
     */
    public VectorPath copyInto(VectorPath vp) {
        vp.stroke = this.stroke;
        vp.fill = this.fill;
        vp.fillType = this.fillType;
        vp.strokeWidth = this.strokeWidth;
        vp.strokeCap = this.strokeCap;
        vp.fillColor = this.fillColor;
        vp.alpha = this.alpha;
        vp.trimStart = this.trimStart;
        vp.trimEnd = this.trimEnd;
        vp.interpolator = this.interpolator;

        if (vp.nodes == null) {
            vp.nodes = new ArrayList<>(this.nodes.size());
        } else {
            int nodeCount = this.nodes.size();
            while (vp.nodes.size() > nodeCount) {
                vp.nodes.remove(vp.nodes.size() - 1);
            }
        }

        for (int i = 0; i < this.nodes.size(); i++) {
            if (i < vp.nodes.size()) {
                PathNode node1 = this.nodes.get(i);
                PathNode node2 = vp.nodes.get(i);
                node1.copyTo(node2);
            } else {
                vp.nodes.add(this.nodes.get(i).copy());
            }
        }
        return vp;
    }

    public VectorPath copy() {
        VectorPath vp = new VectorPath(this.name);
        this.copyInto(vp);
        return vp;
    }

    /**
     * With neither stroke nor fill set, the style is left as it was. setAlpha runs after setColor,
     * so alpha replaces the color's own alpha channel; alpha 0.5 gives 127.
     */
    public void applyPaint(Paint paint) {
        if (stroke) {
            if (fill) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(strokeCap);
        } else if (fill) {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(fillColor);
        paint.setAlpha((int) (alpha * 255));
    }

    public void buildPath(Path path) {
        path.rewind();
        path.setFillType(this.fillType);

        for (PathNode node : this.nodes) {
            node.addToPath(path);
        }

        // Trimming runs only when the range differs from 0..1. When start lies past end, the kept
        // part wraps around: trim 0.8 to 0.2 on length 100 keeps 80..100 and then 0..20.
        if (trimStart != 0f || trimEnd != 1f) {
            PathMeasure meas = new PathMeasure(path, false);
            float len = meas.getLength();
            float start = trimStart * len;
            float end = trimEnd * len;
            path.reset();

            if (start > end) {
                meas.getSegment(start, len, path, true);
                meas.getSegment(0f, end, path, true);
            } else {
                meas.getSegment(start, end, path, true);
            }
            path.rLineTo(0, 0);
        }
    }

    /**
     * Multiplies every coordinate, including the unused control fields of move, line and close
     * nodes, so relative offsets scale together with absolute points.
     */
    public void scale(float scale) {
        this.strokeWidth *= scale;
        for (PathNode node : nodes) {
            node.endX *= scale;
            node.endY *= scale;

            node.control1X *= scale;
            node.control1Y *= scale;
            node.control2X *= scale;
            node.control2Y *= scale;
        }
    }

    /**
     * out must already have the shared structure, for example from copyInto. Only color, width,
     * alpha and trim are blended here, and the loop runs over out's node count. The fraction is
     * eased by vp2's interpolator and then again by each node's own interpolator inside
     * PathNode.interpolate.
     */
    public static void interpolate(VectorPath vp1, VectorPath vp2, float fraction, VectorPath out) {
        out.interpolator = vp2.interpolator;
        fraction = out.interpolator.getInterpolation(fraction);
        out.fillColor = Interpolators.interpolateInt(vp1.fillColor, vp2.fillColor, fraction);
        out.strokeWidth = Interpolators.lerp(vp1.strokeWidth, vp2.strokeWidth, fraction);
        out.alpha = Interpolators.lerp(vp1.alpha, vp2.alpha, fraction);
        out.trimStart = Interpolators.lerp(vp1.trimStart, vp2.trimStart, fraction);
        out.trimEnd = Interpolators.lerp(vp1.trimEnd, vp2.trimEnd, fraction);

        for (int i = 0; i < out.nodes.size(); i++) {
            PathNode.interpolate(vp1.nodes.get(i), vp2.nodes.get(i), fraction, out.nodes.get(i));
        }
    }
}
