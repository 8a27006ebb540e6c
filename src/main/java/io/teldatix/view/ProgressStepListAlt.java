/*
 * Builds an ArrayList with initial capacity size and appends first, second and third in that
 * order. It also keeps each path and the ProgressButton in final fields, and the list itself stays
 * open to further changes.
 */
package io.teldatix.view;

import java.util.ArrayList;

import io.teldatix.drawable.morph.VectorPath;

class ProgressStepListAlt extends ArrayList<VectorPath> {
  final ProgressButton button;
  final VectorPath first;
  final VectorPath second;
  final VectorPath third;

  ProgressStepListAlt(ProgressButton button, int size, VectorPath first, VectorPath second, VectorPath third) {
    super(size);
    this.button = button;
    this.first = first;
    this.second = second;
    this.third = third;
    add(this.first);
    add(this.second);
    add(this.third);
  }
}
