package util;

/** A mutable position handed to a posted UI task. */
public final class PositionHolder {
    public int position;
}
