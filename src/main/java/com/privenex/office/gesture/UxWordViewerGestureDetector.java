/*
 * A gesture detector for a word document opened for viewing; it keeps the base pinch zoom and adds
 * nothing.
 */
package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EvObjectProc;

/** Touches on a word document opened for viewing. */
public class UxWordViewerGestureDetector extends UxGestureDetector {
    /**
     * All arguments pass unchanged to UxGestureDetector.
     */
    public UxWordViewerGestureDetector(Activity activity, UxSurfaceView view, EvObjectProc objectProc, UxDocViewerBase viewer) {
        super(activity, view, objectProc, viewer);
    }
}
