/*
 * Draws a vertical list of integer values centred on one selected position, and moves that
 * position by touch drags or by the navigation methods. The drawing, touch and navigation code all
 * share mPosition, which stays -1 while there is no item, so onDraw and onTouchEvent do nothing
 * until initView gives non-empty data. initView must run before any method that reads mData, such
 * as getIndex, getData or getMaxDataIndex. A position change made by a drag or a go method reaches
 * the scroll listener only when the clamped target differs from the current position; lifting the
 * finger always reports to the select listener.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A vertical wheel of values: the selected item in the middle, in the larger font, with its
 * neighbours above (lower positions) and below. A drag moves the selection one item per item height
 * and reports each change to the scroll listener; lifting the finger reports the selected position
 * to the select listener. Float data is stored as ints times ten and shown with one decimal.
 */
public class WheelScrollVertical extends View {

    public interface OnItemScrollListener {
        void onItemScroll(int position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Integer> mData;
    private boolean mIsInt;
    private int mFontSizeCenter;
    private int mFontSizeSide;
    private int mVisibleViews;
    /**
     * -1 means nothing is selected. It holds before initView and after initView with an empty
     * list, and both onDraw and onTouchEvent check for it.
     */
    private int mPosition = -1;
    private OnItemScrollListener mItemScrollListener;
    private OnItemSelectListener mItemSelectListener;
    private float mDownY;
    /**
     * The position at ACTION_DOWN. Each move is measured from here and not from the last move, so
     * rounding errors do not add up over a long drag.
     */
    private int mDownPosition;

    public WheelScrollVertical(Context context) {
        super(context);
    }

    public WheelScrollVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        mItemScrollListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void initView(Context context, ArrayList<Integer> data, boolean isInt, int fontSizeCenter, int fontSizeSide, int visibleViews) {
        mData = data;
        mIsInt = isInt;
        mFontSizeCenter = fontSizeCenter;
        mFontSizeSide = fontSizeSide;
        mVisibleViews = visibleViews;
        mPosition = data.isEmpty() ? -1 : 0;
        requestLayout();
        invalidate();
    }

    /** The view that draws the items; null until data is given. */
    public WheelScrollVertical getView() {
        return mData == null ? null : this;
    }

    /** Shows the position in the middle, telling no listener. */
    public void setCurrentPosition(int position) {
        // Clamps into 0..max. For example, with 10 items, 12 becomes 9 and -3 becomes 0.
        mPosition = Math.max(0, Math.min(position, getMaxDataIndex()));
        invalidate();
    }

    /** Selects the position and tells the scroll listener once. */
    public void setSelectionDirect(int position) {
        setCurrentPosition(position);
        if (mItemScrollListener != null) {
            mItemScrollListener.onItemScroll(mPosition);
        }
    }

    private void scrollToPosition(int position) {
        // Compares the clamped target with the current position, so goRight at the last item or a
        // drag that stays on one item calls no listener. setSelectionDirect then clamps the target
        // again.
        if (Math.max(0, Math.min(position, getMaxDataIndex())) != mPosition) {
            setSelectionDirect(position);
        }
    }

    public void goLeft(int count) {
        scrollToPosition(mPosition - count);
    }

    public void goRight(int count) {
        scrollToPosition(mPosition + count);
    }

    public void goStart() {
        scrollToPosition(0);
    }

    public void goEnd() {
        scrollToPosition(getMaxDataIndex());
    }

    /** The position of the item nearest to the value (the first of two as near). */
    public int getIndex(int value) {
        // The comparison is a strict <, so ties keep the earlier index. For data [10, 20, 30] and
        // value 25, index 1 (off by 5) wins over index 2 (also off by 5).
        int index = 0;
        for (int i = 1; i < mData.size(); i++) {
            if (Math.abs(mData.get(i) - value) < Math.abs(mData.get(index) - value)) {
                index = i;
            }
        }
        return index;
    }

    public int getData(int position) {
        return mData.get(position);
    }

    public int getSelectedItemPosition() {
        return mPosition;
    }

    public int getMaxDataIndex() {
        return mData.size() - 1;
    }

    private int getItemHeight() {
        // 1.5 times the centre font size, and at least 1 so the division in onTouchEvent is never
        // by zero. For example, 24 gives 36, and 1 gives 1*3/2 = 1.
        return Math.max(mFontSizeCenter * 3 / 2, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for mVisibleViews rows, and at least one. Five rows of 36 ask for 180,
        // which the parent's spec may still override.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * Math.max(mVisibleViews, 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mPosition < 0) {
            return;
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        int itemHeight = getItemHeight();
        // Runs from -n/2 to n/2, so an even count draws one row more than it asks for. A count of
        // 4 draws rows -2..2, which is five rows.
        for (int i = -(mVisibleViews / 2); i <= mVisibleViews / 2; i++) {
            int position = mPosition + i;
            if (position < 0 || position > getMaxDataIndex()) {
                continue;
            }
            int value = mData.get(position);
            // Non-int data is stored times ten, so 125 shows as "12.5". Locale.US keeps the
            // decimal point a dot whatever the device locale.
            String text = mIsInt ? String.valueOf(value) : String.format(Locale.US, "%.1f", value / 10f);
            mPaint.setTextSize(i == 0 ? mFontSizeCenter : mFontSizeSide);
            mPaint.setColor(!isEnabled() ? Color.LTGRAY : i == 0 ? Color.BLACK : Color.GRAY);
            float centerY = getHeight() / 2f + i * itemHeight;
            // The ascent is negative, so subtracting half of (descent + ascent) puts the text's
            // vertical centre on centerY rather than its baseline.
            canvas.drawText(text, getWidth() / 2f, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false at ACTION_DOWN means the view gets none of the gesture's later events.
        if (!isEnabled() || mData == null || mPosition < 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownPosition = mPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes the difference positive and moves to higher positions.
                // With an item height of 36, a drag 50 px up gives round(1.39) = 1, so the
                // selection is one past mDownPosition.
                scrollToPosition(mDownPosition + Math.round((mDownY - event.getY()) / getItemHeight()));
                break;
            case MotionEvent.ACTION_UP:
                if (mItemSelectListener != null) {
                    // Sent on every lift, even when the drag changed nothing.
                    mItemSelectListener.onItemSelect(mPosition);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
