/*
 * A gesture detector for pen mode that adds nothing of its own, so a pinch zooms as in
 * UxGestureDetector.
 */
package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EvObjectProc;

/** Touches while the pen is on. */
public class UxFreeDrawGestureDetector extends UxGestureDetector {
    /**
     * All arguments pass unchanged to the base constructor.
     */
    public UxFreeDrawGestureDetector(Activity activity, UxSurfaceView view, EvObjectProc objectProc, UxDocViewerBase viewer) {
        super(activity, view, objectProc, viewer);
    }
}
