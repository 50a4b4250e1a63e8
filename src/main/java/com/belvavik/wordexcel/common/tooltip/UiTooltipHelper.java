/*
 * Shows and hides tooltips built with the simpletooltip library, keeping all state in static
 * fields. A shown ToolTipView is stored as the tag of its anchor view, so a non-null tag means
 * that anchor has a tooltip up, and mAnchorView points at the last anchor that got one. Calling
 * showToolTipView on an anchor that already shows a tooltip removes it instead, and the removal
 * callback clears the tag. hideToolTip and repositionToolTip act only on the tracked anchor, and
 * setListener supplies the click and close callbacks.
 */
package com.belvavik.wordexcel.common.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;

import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;

public class UiTooltipHelper {
	
	/**
	 * Values for the arrowAlign argument, passed unchanged to the tooltip view builder.
	 */
	public static final int ARROW_ALIGN_LEFT = 0;
    public static final int ARROW_ALIGN_RIGHT = 1;
    public static final int ARROW_ALIGN_CENTER = 2;
    
    /**
     * Set on every showToolTipView call before anything is built, because createToolTip reads
     * resources from it and createToolTipView passes it to the builder.
     */
    private static Context mContext;

    private static View mAnchorView;
    private static TooltipListener mTooltipListener;

	/**
	 * Tutorial flag from the most recent showToolTipView call; hideToolTip reads it.
	 */
	private static boolean mIsTutorial = false;
    
    public interface TooltipListener {
        void onTooltipClicked();
        void onToolTipClosed();
    }
    
    private UiTooltipHelper() {

    }

    public static void setListener(TooltipListener listener) {
    	mTooltipListener = listener;
    }
    
    public static void showToolTipView(Context context, View anchor, View wall, ViewGroup parent, int verticalGravity, int arrowAlign,
                                       CharSequence text, int textColor, int backgroundColor, boolean isTutorial, boolean isAutoDismissing, int anchorViewMargin, boolean isGainTouch) {
        mContext = context;

        mIsTutorial = isTutorial;
        // A null tag means no tooltip is up on this anchor, so one is created; otherwise the call
        // acts as a toggle and removes the existing one.
        if (anchor.getTag() == null) {
            mAnchorView = anchor;
        	ToolTip toolTip = createToolTip(text, textColor, backgroundColor, isTutorial);
            ToolTipView toolTipView = createToolTipView(toolTip, anchor, wall, parent, verticalGravity, arrowAlign, isAutoDismissing, anchorViewMargin, isGainTouch);
            toolTipView.show();
            // The tag is set after show() and is what isShowToolTip, hideToolTip and
            // repositionToolTip look up through mAnchorView.
            anchor.setTag(toolTipView);
            toolTipView.setOnToolTipListener(new ToolTipView.OnToolTipListener() {

                @Override
                public void onToolTipClicked(ToolTipView toolTipView) {
                    if (mTooltipListener != null) {
                        mTooltipListener.onTooltipClicked();
                    }
                }

                @Override
                public void onToolTipRemoved() {
                    // Clears its own anchor, and the tracking when that anchor is the current
                    // one, so a later isShowToolTip() returns false.
                    anchor.setTag(null);
                    if (mAnchorView == anchor) {
                        mAnchorView = null;
                    }
                }
            });
        } else {
            ToolTipView toolTipView = (ToolTipView)anchor.getTag();
            toolTipView.remove();
            // Clears the tag here as well, so the next call on this anchor creates a new tooltip.
            anchor.setTag(null);
        }
    }

    public static boolean isShowToolTip() {
        if (mAnchorView != null && mAnchorView.getTag() != null) {
            return true;
        }
        return false;
    }

    // Remove the ToolTip if the user touched outside of the ToolTip area
    public static void hideToolTip(int x, int y) {
        // In tutorial mode any touch closes the tooltip; otherwise a touch inside the tooltip's
        // visible rectangle keeps it and a touch outside removes it.
        boolean isShowTip = true;
        if (!mIsTutorial) {
            Rect bound = new Rect();
            if (mAnchorView != null) {
                ((ToolTipView)mAnchorView.getTag()).getGlobalVisibleRect(bound);
                if (bound.contains(x, y)) {
                    isShowTip = false;
                }
            }
        }

        if (isShowTip) {
        	if (mAnchorView != null) {
        		((ToolTipView)mAnchorView.getTag()).remove();
        	}

            // onToolTipClosed is called whenever the hide path is taken, even when no anchor is
            // tracked.
            if (mTooltipListener != null) {
            	mTooltipListener.onToolTipClosed();
            }
        }
    }
    
    public static void repositionToolTip() {
    	if (mAnchorView != null) {
        	// Reruns the tooltip's pre-draw pass for the tracked anchor; nothing happens when no
        	// tooltip is up.
        	if (mAnchorView.getTag() != null) {
                ((ToolTipView)mAnchorView.getTag()).onPreDraw();
            }
        }
    }

    private static ToolTip createToolTip(CharSequence text, int textColor, int backgroundColor, boolean isTutorial) {
        Resources resources = mContext.getResources();
        // Padding comes from the design support library's dimensions, while text size, corner
        // radius and stroke come from the app's own resources.
        final int horizontalPadding = resources.getDimensionPixelSize(R.dimen.tooltip_horizontal_padding);
        final int verticalPadding = resources.getDimensionPixelSize(R.dimen.tooltip_vertical_padding);
        final int textSize = resources.getDimensionPixelSize(ccom.legend.office.viewer.R.dimen.tooltip_text_size);
        final int radius = resources.getDimensionPixelSize(ccom.legend.office.viewer.R.dimen.tooltip_radius);
        final int stroke = resources.getDimensionPixelSize(ccom.legend.office.viewer.R.dimen.tooltip_stroke);
        return new ToolTip.Builder()
                .withText(text)
                .withTextColor(textColor)
                .withTextSize(textSize)
                .withBackgroundColor(backgroundColor)
                .withPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                .withCornerRadius(radius)
                .withStroke(stroke)
                .withTutorial(isTutorial)
                .build();
    }

    private static ToolTipView createToolTipView(ToolTip toolTip, View anchor, View wall, ViewGroup parent, int verticalGravity, int arrowAlign,
    											 boolean isAutoDismiss, int anchorViewMargin, boolean isGainTouch) {
        return new ToolTipView.Builder(mContext, isAutoDismiss, isGainTouch)
                .withAnchor(anchor)
                .withWall(wall)
                .withArrowAlign(arrowAlign)
                .withParent(parent)
                .withToolTip(toolTip)
                .withGravity(verticalGravity)
                .withAnchorViewMargin(anchorViewMargin)
                .build();
    }
}
