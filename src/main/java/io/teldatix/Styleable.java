package io.teldatix;

/**
 * R.styleable under another name, for the views that read it from here.
 */
public final class Styleable {
    public static final int[] AccelerateTimeView = R.styleable.AccelerateTimeView;
}
