/*
 * Feeds a surface's touches to a scale detector and turns each pinch step into a new engine zoom
 * ratio.
 */
package com.privenex.office.gesture;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EvObjectProc;

/**
 * Touches on a document's surface: a pinch zooms the page, never below the engine's minimum.
 */
public class UxGestureDetector extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final ScaleGestureDetector mScaleDetector;

    public UxGestureDetector(Activity activity, UxSurfaceView view, EvObjectProc objectProc, UxDocViewerBase viewer) {
        // Only the activity is used, to build the scale detector that reports back to this
        // listener; the other arguments are not kept.
        mScaleDetector = new ScaleGestureDetector(activity, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mScaleDetector.onTouchEvent(event);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
        // The new ratio is the current one times this step's factor, rounded: 100 at factor 1.1
        // gives 110, clamped up to the engine's minimum.
        core.setZoom(Math.max(core.getMinZoomRatio(), Math.round(core.getCurrentZoomRatio() * detector.getScaleFactor())));
        // Returning true marks the step as used, so the next factor is measured from this point.
        return true;
    }
}
