package io.teldatix.core;

/**
 * Whether the last touch reached a screen through a window that obscured it.
 */
public class TouchFlags {
    public static boolean windowObscured = false;
}
