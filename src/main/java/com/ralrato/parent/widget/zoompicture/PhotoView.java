/*
 * An ImageView that takes over touch handling once enableZoom has installed a pinch detector. From
 * then on it applies pinches as scaling about the focus point and one-finger moves as panning,
 * both to its own matrix. Without a detector or a drawable, touches go to the normal ImageView
 * handling.
 */
package com.ralrato.parent.widget.zoompicture;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 查看大图用的 ImageView。enableZoom 后可双指缩放、单指拖动；第一次触摸时从当前显示方式转为矩阵显示。
 */
public class PhotoView extends ImageView {

    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        super(context);
    }

    public void enableZoom() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // On the first handled touch, the matrix the current scale type produced is copied before
        // switching to MATRIX mode, so the image keeps its position and size when the switch
        // happens.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // When the first finger lifts, the last position is taken from pointer 1, so the next move
        // pans relative to the finger that stays down instead of the one that left.
        int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        return true;
    }
}
