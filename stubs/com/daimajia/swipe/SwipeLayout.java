// Stand-in for com.daimajia.swipe:library (SwipeLayout), which can't be had here: not served by Maven Central.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose last child (the surface) slides left to show the first child (the menu) under it.
 */
public class SwipeLayout extends FrameLayout {
    public enum Status { Middle, Open, Close }

    private boolean mClickToClose;
    private boolean mRightSwipeEnabled = true;
    private boolean mDragging;
    private float mDownX;
    private float mStartX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        float x = -getSurfaceView().getTranslationX();
        return x <= 0 ? Status.Close : x >= getChildAt(0).getWidth() ? Status.Open : Status.Middle;
    }

    /** Slides the surface back over the menu. */
    public void close() {
        getSurfaceView().setTranslationX(0);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mStartX = getSurfaceView().getTranslationX();
            mDragging = false;
            // The surface covers the menu: a touch that lands on it is the row's, not the menu's under it.
            return mDownX < getSurfaceView().getRight() + mStartX;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mRightSwipeEnabled
                && Math.abs(ev.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int menuWidth = getChildAt(0).getWidth();
        float x = Math.max(-menuWidth, Math.min(0, mStartX + ev.getX() - mDownX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || onInterceptTouchEvent(ev)) {
                    getSurfaceView().setTranslationX(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    getSurfaceView().setTranslationX(x < -menuWidth / 2f ? -menuWidth : 0);
                } else if (mClickToClose && getOpenStatus() != Status.Close) {
                    getSurfaceView().setTranslationX(0);
                } else {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
