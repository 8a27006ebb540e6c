/*
 * Morphs a list of vector shapes between a start pose and an end pose. setProgress interpolates
 * each shape, passes it through transformShape, and turns it into one Path and one Paint, which
 * draw renders in list order. Shapes, start copies, end copies, scratch copies, paths and paints
 * are parallel lists of equal length. Draw only replays the prebuilt paths, so alpha changes or
 * shape edits show only after setProgress, reapplyProgress or refreshPaths runs.
 */
package io.teldatix.drawable.morph;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.ArrayList;

public class PathMorphDrawable extends Drawable {
    private ArrayList<VectorPath> shapes;
    private ArrayList<Path> paths;
    private ArrayList<VectorPath> morphedShapes;
    private ArrayList<Paint> paints;
    private boolean convex;
    private Path convexPath;
    private int alpha = 0xff;
    private ArrayList<VectorPath> startShapes;
    private ArrayList<VectorPath> endShapes;
    private float progress = 0.0f;

    public PathMorphDrawable(ArrayList<VectorPath> shapes) {
        this(shapes, true);
    }

    /**
     * Builds a new list of shape.copy() results, so adding to or removing from the caller's list
     * later does not reach this drawable's lists.
     */
    protected static ArrayList<VectorPath> copyShapes(ArrayList<VectorPath> shapes) {
        ArrayList<VectorPath> result = new ArrayList<VectorPath>(shapes.size());
        for (VectorPath shape : shapes) {
            result.add(shape.copy());
        }
        return result;
    }

    public void setTargetShapes(ArrayList<VectorPath> targetShapes) {
        // Both checks run before any field is assigned, so a rejected target leaves the current
        // morph unchanged.
        if (targetShapes.size() != shapes.size()) {
            throw new RuntimeException("paths with incompatible size");
        }
        for (int i = 0; i < targetShapes.size(); i++) {
            VectorPath shape1 = shapes.get(i);
            VectorPath shape2 = targetShapes.get(i);
            if (!shape1.matchesStructure(shape2)) {
                throw new RuntimeException("paths are incompatible");
            }
        }
        // The new start is a copy of the current interpolated shapes, so retargeting mid-animation
        // continues from the frame on screen.
        startShapes = copyShapes(shapes);
        endShapes = copyShapes(targetShapes);
        setProgress(0);
    }

    /**
     * Rebuilds paths and paints from the current shapes without interpolating, for shapes from
     * getShapes that were edited in place; convexPath is left as it was.
     */
    public void refreshPaths() {
        for (int i = 0; i < shapes.size(); i++) {
            VectorPath shape = shapes.get(i);
            VectorPath morphedShape = morphedShapes.get(i);
            morphedShape = transformShape(shape, morphedShape);
            Paint paint = paints.get(i);
            morphedShape.applyPaint(paint);
            paint.setAlpha((paint.getAlpha() * alpha) / 0xff);
            morphedShape.buildPath(paths.get(i));
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < paints.size(); i++) {
            VectorPath shape = shapes.get(i);
            // Visibility is judged on the interpolated shape, so a shape that has faded to alpha 0
            // is skipped.
            if (shape.alpha != 0) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(Outline outline) {
        if (convex) {
            outline.setConvexPath(convexPath);
        } else {
            outline.setRect(getBounds());
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Start, end and current shapes begin equal, so progress changes nothing visible until
     * setTargetShapes supplies an end pose.
     */
    public PathMorphDrawable(ArrayList<VectorPath> shapes, boolean convex) {
        paths = new ArrayList<Path>(shapes.size());
        paints = new ArrayList<Paint>(shapes.size());
        startShapes = copyShapes(shapes);
        endShapes = copyShapes(shapes);
        this.shapes = copyShapes(shapes);
        morphedShapes = copyShapes(shapes);
        for (int i = 0; i < shapes.size(); i++) {
            paths.add(new Path());
            paints.add(new Paint(Paint.ANTI_ALIAS_FLAG));
        }
        this.convex = convex;
        if (convex) {
            convexPath = new Path();
        }
        setProgress(0);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        for (int i = 0; i < shapes.size(); i++) {
            VectorPath shape = shapes.get(i);
            VectorPath startShape = startShapes.get(i);
            VectorPath endShape = endShapes.get(i);
            VectorPath.interpolate(startShape, endShape, progress, shape);
            VectorPath morphedShape = transformShape(shape, morphedShapes.get(i));
            Paint paint = paints.get(i);
            morphedShape.applyPaint(paint);
            // Scales the shape's own alpha by the drawable alpha: a shape alpha of 200 with a
            // drawable alpha of 128 gives 200 * 128 / 255 = 100 after integer division.
            paint.setAlpha((paint.getAlpha() * alpha) / 0xff);
            morphedShape.buildPath(paths.get(i));
        }
        if (convex) {
            convexPath.rewind();
            // Needs at least one shape when convex is set, since the outline is copied from
            // paths.get(0).
            convexPath.set(paths.get(0));
        }
        invalidateSelf();
    }

    public void reapplyProgress() {
        setProgress(progress);
    }

    public ArrayList<VectorPath> getShapes() {
        return shapes;
    }

    protected VectorPath findShape(String name) {
        for (VectorPath shape : shapes) {
            if (shape.name.equals(name)) {
                return shape;
            }
        }
        return null;
    }

    /**
     * Hook for subclasses. This version returns the interpolated shape itself, so paths are built
     * straight from shapes and the morphedShapes scratch list is not read.
     */
    protected VectorPath transformShape(VectorPath shape, VectorPath morphedShape) {
        return shape;
    }
}
