package com.privenex.office.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.gesture.UxGestureDetector;

/**
 * The surface the document engine draws on. Touches go to its gesture handler; a change of size goes
 * to its listener, marked as coming from the keyboard when only the height changed.
 */
public class UxSurfaceView extends View {
    public interface OnSurfaceChangedListener {
        void onSurfaceChanged(boolean fromKeyboard, int surfaceWidth, int surfaceHeight);
    }

    /** 0 unless the editor is in header/footer editing (UxDocViewerBase.onHeaderFooterMode). */
    int mHeaderFooterEditMode;
    private OnSurfaceChangedListener mSurfaceChangedListener;
    private UxGestureDetector mGestureHandler;

    public UxSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
        mSurfaceChangedListener = listener;
    }

    public void setGestureHandler(UxGestureDetector handler) {
        mGestureHandler = handler;
    }

    public int getHeaderFooterEditMode() {
        return mHeaderFooterEditMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSurfaceChangedListener != null) {
            mSurfaceChangedListener.onSurfaceChanged(w == oldw && oldh != 0, w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureHandler != null ? mGestureHandler.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
