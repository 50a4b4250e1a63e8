/*
 * Shows an advertisement row by placing the view carried by FileAdvertisementData into the
 * ad_content layout at full width and wrapped height.
 */
package com.belvavik.wordexcel.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.service.adapter.recyclerdata.FileAdvertisementData;

public class FileADItemViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout mAdContent;

    public FileADItemViewHolder(View itemView) {
        super(itemView);
        mAdContent = itemView.findViewById(R.id.ad_content);
    }

    public void bindView(FileAdvertisementData fileAdvertisementData) {
        // Cleared first because a recycled holder still holds its previous ad, so rows would
        // otherwise stack ads; a view can have only one parent, so addView throws if it is still
        // attached elsewhere.
        mAdContent.removeAllViews();
        View adContentView = fileAdvertisementData.getContentView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdContent.addView(adContentView, layoutParams);
    }
}
