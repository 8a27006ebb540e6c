/*
 * ArrayList of VectorPath that starts with the three given dots in order, so its size is 3 after
 * construction; initialCapacity only sizes the backing array, and the dots are also kept as
 * fields.
 */
package io.teldatix.view;

import io.teldatix.drawable.morph.VectorPath;

import java.util.ArrayList;

class DotList extends ArrayList<VectorPath> {
    final ProgressButton button;
    final VectorPath firstDot;
    final VectorPath secondDot;
    final VectorPath thirdDot;

    DotList(ProgressButton button, int initialCapacity, VectorPath firstDot, VectorPath secondDot, VectorPath thirdDot) {
        super(initialCapacity);
        this.button = button;
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.thirdDot = thirdDot;
        this.add(firstDot);
        this.add(secondDot);
        this.add(thirdDot);
    }
}
