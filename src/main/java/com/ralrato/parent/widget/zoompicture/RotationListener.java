package com.ralrato.parent.widget.zoompicture;

/**
 * RotateGestureDetector calls this once per two-finger move. The angle is the change since the
 * last move, not a running total.
 */
interface RotationListener {
    /**
     * Callback method.
     *
     * @param rotationDegrees The rotation angle.
     * @param pivotX The pivot x coordinate, that is the central point of two fingers if multi touch.
     * @param pivotY The pivot y coordinate, that is the central point of two fingers if multi touch.
     */
    void onRotate(float rotationDegrees, float pivotX, float pivotY);
}
