/*
 * Pinch zoom on an ImageView. On first use the scale callback switches the view to a matrix scale
 * type, then scales that matrix about the pinch focus. The zoom field tracks the total factor
 * relative to the fitted picture.
 */
package com.brataza.zombideals;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// An ImageView that zooms with two fingers, from its fitted size up to setMaxZoom.
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;
    private float maxZoom = 3f;
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Start from the fitted picture as it is drawn now.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps between the fitted size and maxZoom; at zoom 2 with factor 2 the target
                // is min(3, 4) = 3.
                float next = Math.max(1f, Math.min(maxZoom, zoom * d.getScaleFactor()));
                // The matrix already holds the current zoom, so only the ratio is applied: 3 / 2 =
                // 1.5.
                matrix.postScale(next / zoom, next / zoom, d.getFocusX(), d.getFocusY());
                zoom = next;
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // super.onTouchEvent is not called and true is always returned, so this view takes the
        // whole gesture and its own click handling never sees it.
        return true;
    }
}
