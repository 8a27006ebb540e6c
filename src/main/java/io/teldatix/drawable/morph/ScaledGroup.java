/*
 * Draws PathMorphDrawable's shapes scaled from a square viewport of viewportSize units to the
 * shorter side of the bounds times viewportScale, and centers them by translating the canvas.
 * transformShape scales a copy of each shape by the factor that onBoundsChange computes.
 */
package io.teldatix.drawable.morph;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

public class ScaledGroup extends PathMorphDrawable {

    private float fitScale = 1f;
    private float viewportSize;
    private float viewportScale = 1f;
    private float offsetX = 0;
    private float offsetY = 0;

    public ScaledGroup(ArrayList<VectorPath> shapes, float size, boolean convex, float scale) {
        super(shapes, convex);
        viewportSize = size;
        viewportScale = scale;
    }

    /**
     * @param src 列表中的Path，不要修改
     * @param dst 目标对象，不要直接返回src
     */
    @Override
    protected VectorPath transformShape(VectorPath src, VectorPath dst) {
        src.copyInto(dst);
        dst.scale(fitScale);
        return dst;
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.translate(offsetX, offsetY);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Example: bounds 200 by 100 with viewportSize 24 and viewportScale 1 give size 100,
        // fitScale about 4.17, offsetX 50 and offsetY 0.
        final float size = Math.min(bounds.width(), bounds.height());
        fitScale = size / viewportSize * viewportScale;
        offsetX = (bounds.width() - size * viewportScale) / 2f;
        offsetY = (bounds.height() - size * viewportScale) / 2f;
        reapplyProgress();
    }
}
