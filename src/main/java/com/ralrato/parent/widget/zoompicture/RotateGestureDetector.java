/*
 * Turns two-finger touches into rotation callbacks. It records the slope of the line between
 * pointers 0 and 1, and on each move it reports how far that line's angle changed, pivoting on the
 * fingers' midpoint.
 */
package com.ralrato.parent.widget.zoompicture;

import android.view.MotionEvent;

public class RotateGestureDetector {

    /**
     * atan gives angles in (-90, 90), so a line passing vertical jumps by almost 180. For example,
     * 89 to -89 gives -178, which is over this cap, so that change is dropped.
     */
    private static final int MAX_ROTATION_ANGLE = 120;
    private RotationListener listener;

    private float secondX;
    private float secondY;
    private float firstX;
    private float firstY;
    private float previousSlope;
    private float currentSlope;

    public RotateGestureDetector(RotationListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A pointer-up event still counts the lifting pointer, so 2 means either the
                // second finger just landed or one of two fingers is lifting.
                if (motionEvent.getPointerCount() == 2) {
                    previousSlope = computeSlope(motionEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getPointerCount() > 1) {
                    currentSlope = computeSlope(motionEvent);

                    double rotateAngle = Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(previousSlope));
                    if (Math.abs(rotateAngle) <= MAX_ROTATION_ANGLE) {
                        listener.onRotate((float) rotateAngle, (firstX + secondX) / 2, (firstY + secondY) / 2);
                    }
                    // Updated even when the change was dropped, so the next move measures from the
                    // current line.
                    previousSlope = currentSlope;
                }
                break;
        }
    }

    private float computeSlope(MotionEvent motionEvent) {
        firstX = motionEvent.getX(0);
        firstY = motionEvent.getY(0);
        secondX = motionEvent.getX(1);
        secondY = motionEvent.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }
}
