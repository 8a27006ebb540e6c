/*
 * Contract for objects that can report whether they are valid.
 */
package io.teldatix.util;

public interface Validatable {
    boolean isValid();
}
