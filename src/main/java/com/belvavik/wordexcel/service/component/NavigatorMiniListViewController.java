/*
 * Keeps three slots of storage entries and rebuilds the layout each time one slot is set, drawing
 * the slots in order with one view per entry. Each view is tagged with its entry, which lets
 * updateSelectState find the views of the selected type and routes taps to the click listeners.
 * The selected type is remembered so a redraw marks it again.
 */
package com.belvavik.wordexcel.service.component;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.common.polink.UIStorageInfo;

import java.util.ArrayList;

/**
 * Draws one icon per storage entry into the given layout, the three groups in order, and marks
 * the entry of the selected storage type.
 */
public class NavigatorMiniListViewController {
    public interface OnStorageIconClickListener {
        void onStorageIconClick(UIStorageInfo storageInfo);
    }

    public interface OnStorageIconLongClickListener {
        boolean onStorageIconLongClick(UIStorageInfo storageInfo);
    }

    protected final Activity mActivity;
    protected final LinearLayout mLayout;
    @SuppressWarnings("unchecked")
    private final ArrayList<UIStorageInfo>[] mStorageData = new ArrayList[3];
    private OnStorageIconClickListener mClickListener;
    private OnStorageIconLongClickListener mLongClickListener;
    private EStorageType mSelectedType;

    public NavigatorMiniListViewController(Activity activity, LinearLayout layout) {
        mActivity = activity;
        mLayout = layout;
    }

    public void setStorageIconClickListener(OnStorageIconClickListener listener) {
        mClickListener = listener;
    }

    public void setStorageIconLongClickListener(OnStorageIconLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setPrimaryStorageData(ArrayList<UIStorageInfo> list) {
        mStorageData[0] = list;
        draw();
    }

    public void setSecondaryStorageData(ArrayList<UIStorageInfo> list) {
        mStorageData[1] = list;
        draw();
    }

    public void setThirdStorageData(ArrayList<UIStorageInfo> list) {
        mStorageData[2] = list;
        draw();
    }

    public void updateSelectState(EStorageType type) {
        mSelectedType = type;
        // Walks every child, so views without a tag, such as rows a subclass adds, are cleared of
        // selection; background resource 0 removes the highlight.
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View view = mLayout.getChildAt(i);
            boolean selected = view.getTag() != null && ((UIStorageInfo) view.getTag()).getType() == type;
            view.setSelected(selected);
            view.setBackgroundResource(selected ? R.color.navi_selected_bg : 0);
        }
    }

    /** The view of one entry: its icon, named by its label. */
    protected View createEntryView(UIStorageInfo info) {
        ImageView view = new ImageView(mActivity);
        int size = mActivity.getResources().getDimensionPixelSize(R.dimen.navi_mini_icon_size);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // One eighth padding on each side: a size of 48 px gives 6 px padding and leaves a 36 px
        // image area.
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        view.setImageResource(info.getType().getDrawableId());
        view.setContentDescription(mActivity.getString(info.getType().getStrId()));
        return view;
    }

    protected void draw() {
        mLayout.removeAllViews();
        for (ArrayList<UIStorageInfo> list : mStorageData) {
            // The null check sits in the loop condition, so an unset slot is skipped without a
            // separate branch.
            for (int i = 0; list != null && i < list.size(); i++) {
                final UIStorageInfo info = list.get(i);
                View view = createEntryView(info);
                view.setTag(info);
                // The listener fields are read when a view is tapped, not when it is drawn, so
                // listeners set after draw still receive taps.
                view.setOnClickListener(v -> mClickListener.onStorageIconClick(info));
                view.setOnLongClickListener(v -> mLongClickListener.onStorageIconLongClick(info));
                mLayout.addView(view);
            }
        }
        // New views start unselected; this reapplies the stored selection to them. Before any
        // updateSelectState call the stored type is null.
        updateSelectState(mSelectedType);
    }
}
