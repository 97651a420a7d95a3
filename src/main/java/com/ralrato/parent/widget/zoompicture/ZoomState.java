/*
 * Holds a copied snapshot of a zoomable image's rectangles, pivot and scaling values. The fields
 * are package-private, so classes in this package read and change them directly.
 */
package com.ralrato.parent.widget.zoompicture;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Snapshot of a zoomable image: its rectangles, pivot point, scales and scale type.
 */
public class ZoomState {
    RectF cropRect = new RectF();
    RectF viewRect = new RectF();
    RectF imageRect = new RectF();
    RectF drawableRect = new RectF();

    PointF pivotPoint = new PointF();

    float scale;
    ImageView.ScaleType scaleType;

    float minScale;

    public ZoomState(RectF cropRect, RectF viewRect, RectF imageRect,
                     RectF drawableRect, PointF pivotPoint, float scale,
                     float minScale, ImageView.ScaleType scaleType) {
        // set copies the coordinates into this object's own instances, so later changes to the
        // caller's rectangles and point leave the snapshot unchanged.
        this.cropRect.set(cropRect);
        this.viewRect.set(viewRect);
        this.imageRect.set(imageRect);
        this.scale = scale;
        this.scaleType = scaleType;
        this.minScale = minScale;
        this.drawableRect.set(drawableRect);
        this.pivotPoint.set(pivotPoint);
    }
}
