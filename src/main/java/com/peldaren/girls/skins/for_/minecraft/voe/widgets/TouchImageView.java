/*
 * Zooms by scaling the view itself. Every touch is fed to a ScaleGestureDetector, each gesture
 * step multiplies the current scale about the fingers' focus point, and setZoom clamps the result.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that a pinch zooms, between 1 and 4 times, around the fingers.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                // Steps compound; e.g. a scale of 3 times a factor of 2 is 6, which setZoom clamps
                // to 4.
                setZoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Consumes every touch, so the detector sees the whole gesture.
        return true;
    }

    public void setZoom(float zoom) {
        float scale = Math.max(1f, Math.min(zoom, MAX_ZOOM));
        setScaleX(scale);
        setScaleY(scale);
    }
}
