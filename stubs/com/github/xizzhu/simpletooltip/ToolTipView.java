// Stand-in for com.github.xizzhu:simple-tooltip (ToolTipView), which can't be had here: not served by Maven Central.
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * A tooltip drawn in its parent beside its anchor: above it (Gravity.TOP) or below it, aligned on
 * the anchor's left (0), right (1) or centre (2), kept inside the wall view when one is given, and
 * placed again before each draw. A tap tells the listener and, when auto-dismissing, removes it.
 */
public class ToolTipView extends TextView implements ViewTreeObserver.OnPreDrawListener, View.OnClickListener {
    public interface OnToolTipListener {
        void onToolTipClicked(ToolTipView toolTipView);
        void onToolTipRemoved();
    }

    private final boolean mAutoDismiss;
    private View mAnchor;
    private View mWall;
    private ViewGroup mParent;
    private int mGravity = Gravity.BOTTOM;
    private int mArrowAlign;
    private int mAnchorMargin;
    private OnToolTipListener mListener;

    private ToolTipView(Context context, boolean autoDismiss, boolean gainTouch) {
        super(context);
        mAutoDismiss = autoDismiss;
        setClickable(gainTouch);
        if (gainTouch) {
            setOnClickListener(this);
        }
    }

    public void setOnToolTipListener(OnToolTipListener listener) {
        mListener = listener;
    }

    public void show() {
        mParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mParent.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void remove() {
        if (getParent() == null) {
            return;
        }
        mParent.getViewTreeObserver().removeOnPreDrawListener(this);
        mParent.removeView(this);
        if (mListener != null) {
            mListener.onToolTipRemoved();
        }
    }

    @Override
    public boolean onPreDraw() {
        int[] parent = new int[2];
        int[] anchor = new int[2];
        mParent.getLocationInWindow(parent);
        mAnchor.getLocationInWindow(anchor);
        float anchorX = anchor[0] - parent[0];
        float anchorY = anchor[1] - parent[1];
        float x = mArrowAlign == 0 ? anchorX
                : mArrowAlign == 1 ? anchorX + mAnchor.getWidth() - getWidth()
                : anchorX + (mAnchor.getWidth() - getWidth()) / 2f;
        if (mWall != null) {
            int[] wall = new int[2];
            mWall.getLocationInWindow(wall);
            float wallX = wall[0] - parent[0];
            x = Math.max(wallX, Math.min(x, wallX + mWall.getWidth() - getWidth()));
        }
        setX(x);
        setY(mGravity == Gravity.TOP ? anchorY - getHeight() - mAnchorMargin : anchorY + mAnchor.getHeight() + mAnchorMargin);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onToolTipClicked(this);
        }
        if (mAutoDismiss) {
            remove();
        }
    }

    public static class Builder {
        private final ToolTipView mView;

        public Builder(Context context, boolean autoDismiss, boolean gainTouch) {
            mView = new ToolTipView(context, autoDismiss, gainTouch);
        }

        public Builder withAnchor(View anchor) {
            mView.mAnchor = anchor;
            return this;
        }

        public Builder withWall(View wall) {
            mView.mWall = wall;
            return this;
        }

        public Builder withArrowAlign(int arrowAlign) {
            mView.mArrowAlign = arrowAlign;
            return this;
        }

        public Builder withParent(ViewGroup parent) {
            mView.mParent = parent;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            mView.setText(toolTip.mText);
            mView.setTextColor(toolTip.mTextColor);
            mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.mTextSize);
            mView.setPadding(toolTip.mPadding[0], toolTip.mPadding[1], toolTip.mPadding[2], toolTip.mPadding[3]);
            GradientDrawable background = new GradientDrawable();
            background.setColor(toolTip.mBackgroundColor);
            background.setCornerRadius(toolTip.mCornerRadius);
            background.setStroke(toolTip.mStroke, toolTip.mTextColor);
            mView.setBackground(background);
            return this;
        }

        /** Gravity.TOP puts the tooltip above its anchor; any other value below it. */
        public Builder withGravity(int gravity) {
            mView.mGravity = gravity;
            return this;
        }

        public Builder withAnchorViewMargin(int margin) {
            mView.mAnchorMargin = margin;
            return this;
        }

        public ToolTipView build() {
            return mView;
        }
    }
}
