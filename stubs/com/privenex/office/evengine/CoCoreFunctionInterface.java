package com.privenex.office.evengine;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;

/**
 * Stand-in for the document engine (a native renderer), which can't be had here: it opens the file
 * and reports its three load steps, or the load error, on the main thread; it renders nothing and
 * keeps the zoom, scroll, view mode and track-change values it is given.
 */
public class CoCoreFunctionInterface {
    public static final int ERROR_OPEN_FILE = -1;
    private static final int MIN_ZOOM = 25;
    private static final int FIT_WIDTH_ZOOM = 100;
    private static CoCoreFunctionInterface sInstance;

    private EvListener.ViewerListener mViewer;
    private int mZoom = FIT_WIDTH_ZOOM;
    private int mViewMode;
    private int[] mScroll = new int[5];
    private boolean mTrackMode;
    private int mTrackReviewMode;
    private boolean mTrackMarkupShow;
    private int mTrackMarkupMode;

    public static synchronized CoCoreFunctionInterface getInstance() {
        if (sInstance == null) {
            sInstance = new CoCoreFunctionInterface();
        }
        return sInstance;
    }

    public void setListener(EvListener.ViewerListener viewer, EvListener.EditorListener editor,
            EvListener.EditorListener wordEditor, Object sheet, Object slide, Object pdf) {
        mViewer = viewer;
    }

    public void openDocument(String path, int docType, int viewMode) {
        final EvListener.ViewerListener viewer = mViewer;
        Handler main = new Handler(Looper.getMainLooper());
        mViewMode = viewMode;
        mZoom = FIT_WIDTH_ZOOM;
        mTrackMode = false;
        try (FileInputStream in = new FileInputStream(path)) {
            in.read();
        } catch (Exception e) {
            main.post(() -> viewer.OnLoadFail(ERROR_OPEN_FILE));
            return;
        }
        for (int step = 1; step <= 3; step++) {
            final int done = step;
            main.post(() -> viewer.OnLoadComplete(done));
        }
    }

    public void setZoom(int zoom) {
        mZoom = zoom;
        if (mViewer != null) {
            mViewer.OnZoomChanged(zoom);
        }
    }

    public void fitWidthMode() {
        setZoom(FIT_WIDTH_ZOOM);
    }

    public int getCurrentZoomRatio() {
        return mZoom;
    }

    public int getMinZoomRatio() {
        return MIN_ZOOM;
    }

    public void setScroll(int type, int x, int y, int a, int b) {
        mScroll = new int[] {type, x, y, a, b};
    }

    public void setViewMode(int mode) {
        mViewMode = mode;
    }

    public void setTrackChangesMode(boolean on, int reviewMode) {
        mTrackMode = on;
        mTrackReviewMode = reviewMode;
    }

    public boolean isTrackMode() {
        return mTrackMode;
    }

    public void setTrackMarkupShowState(boolean show, int mode) {
        mTrackMarkupShow = show;
        mTrackMarkupMode = mode;
    }

    /** The stand-in draws no memo shade, so there is none to hide. */
    public void hideMemoShade() {
    }
}
