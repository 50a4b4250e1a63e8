/*
 * Extends the mini navigator so each storage entry becomes a full row with icon and title, and two
 * fixed rows, add-cloud and setting, follow the entries on every redraw. The typed click listeners
 * are adapted onto the base class's icon listeners. The fixed rows are made once in the
 * constructor and handed out through their getters for the caller to wire; they appear only after
 * the first storage data is set, since that is what triggers draw.
 */
package com.belvavik.wordexcel.service.component;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.polink.UIStorageInfo;

/**
 * The full navigator list: one row (icon and name) per storage entry, then the add-cloud footer
 * and the setting row.
 */
public class NavigatorListViewController extends NavigatorMiniListViewController {
    public interface OnStorageClickListener {
        void onStorageClick(UIStorageInfo storageInfo);
    }

    public interface OnStorageLongClickListener {
        boolean onStorageLongClick(UIStorageInfo storageInfo);
    }

    private final View mFooterView;
    private final View mSettingView;

    public NavigatorListViewController(Activity activity, LinearLayout layout) {
        super(activity, layout);
        mFooterView = createRow(R.drawable.navi_ico_add, R.string.add_cloud);
        mSettingView = createRow(R.drawable.navi_ico_setting, R.string.setting);
    }

    public void setStorageClickListener(OnStorageClickListener listener) {
        // Shares the base class's click listener field, so whichever of this and
        // setStorageIconClickListener runs last takes effect.
        setStorageIconClickListener(listener::onStorageClick);
    }

    public void setStorageLongClickListener(OnStorageLongClickListener listener) {
        setStorageIconLongClickListener(listener::onStorageLongClick);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public View getSettingView() {
        return mSettingView;
    }

    @Override
    protected View createEntryView(UIStorageInfo info) {
        return createRow(info.getType().getDrawableId(), info.getType().getStrId());
    }

    @Override
    protected void draw() {
        super.draw();
        // The base draw empties the layout first, so the two fixed rows are added again after the
        // entries on each redraw; they carry no tag and so are never marked selected.
        mLayout.addView(mFooterView);
        mLayout.addView(mSettingView);
    }

    private View createRow(int iconId, int titleId) {
        View row = mActivity.getLayoutInflater().inflate(R.layout.storage_list_item, mLayout, false);
        ((ImageView) row.findViewById(R.id.ivIcon)).setImageResource(iconId);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(titleId);
        row.setContentDescription(mActivity.getString(titleId));
        return row;
    }
}
