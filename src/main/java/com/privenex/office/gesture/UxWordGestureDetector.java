package com.privenex.office.gesture;

import android.app.Activity;
import android.os.Handler;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EvObjectProc;

/** Touches on a word document opened for editing; the caret handler is the one of the editor. */
public class UxWordGestureDetector extends UxGestureDetector {
    public UxWordGestureDetector(Activity activity, UxSurfaceView view, Handler caretHandler, EvObjectProc objectProc,
            UxDocViewerBase viewer) {
        super(activity, view, objectProc, viewer);
    }
}
