/*
 * A list of three vector paths that also keeps each one in its own field, along with the button
 * they belong to.
 */
package io.teldatix.view;

import io.teldatix.drawable.morph.VectorPath;

import java.util.ArrayList;

class ButtonStateList extends ArrayList<VectorPath> {

    final ProgressButton button;
    final VectorPath first, second, third;

    ButtonStateList(ProgressButton button, int size, VectorPath first, VectorPath second, VectorPath third) {
        // size only sets the initial capacity; the constructor still adds exactly three entries.
        super(size);
        this.button = button;
        this.first = first;
        this.second = second;
        this.third = third;

        add(first);
        add(second);
        add(third);
    }
}
