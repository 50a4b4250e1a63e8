/*
 * Adapts a list of cloud storage names into rows that show an icon and a label. getView reuses
 * recycled rows through a CloudViewHolder kept in the view's tag. It takes the icon from
 * WebStorageAPI's WSIcon1List at the same position and replaces the Amazon and Google Drive names
 * with localized strings. The list passed to the constructor is kept and read directly by getItem,
 * getCount and getView.
 */
package com.belvavik.wordexcel.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;

import java.util.ArrayList;

public class CloudListAdapter extends ArrayAdapter<String> {
    private final String TAG = CloudListAdapter.class.getSimpleName();

    /**
     * This is the layout inflated for every new row; both constructors store the resource they
     * receive.
     */
    private int resId;
    private Context context;
    private ArrayList<String> mCloudNameList;

    public CloudListAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> cloudNameList) {
        super(context, resource, textViewResourceId, cloudNameList);
        this.context = context;
        mCloudNameList = cloudNameList;
        resId = resource;
    }

    public CloudListAdapter(Context context, int resource, ArrayList<String> cloudNameList) {
        super(context, resource, cloudNameList);
        this.context = context;
        mCloudNameList = cloudNameList;
        resId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CloudViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout comes from the resource id given to the constructor.
            view = inflater.inflate(resId, null);

            holder = new CloudViewHolder();
            // The inflated layout must contain views with the ids ivIcon and tvTitle for these
            // holder fields to be set.
            holder.ivPhoto = view.findViewById(R.id.ivIcon);
            holder.tvName = view.findViewById(R.id.tvTitle);

            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the view lookups are not repeated.
            holder = (CloudViewHolder) view.getTag();
        }

        String cloudName = mCloudNameList.get(position);
        // A null name leaves the row's current icon and text unchanged.
        if (cloudName != null) {
            // The icon is picked by position, not by name, so WSIcon1List must be in the same
            // order as the name list.
            holder.ivPhoto.setImageResource(WebStorageAPI.getInstance().WSIcon1List.get(position));
            // Names are compared with the storage types' toString values, and any other name is
            // shown as it is.
            if (cloudName.equals(EStorageType.AmazonCloud.toString()))
                cloudName = context.getString(R.string.amazon_cloud);
            else if (cloudName.equals(EStorageType.GoogleDrive.toString()))
                cloudName = context.getString(R.string.googleDrive);

            holder.tvName.setText(cloudName);
        }
        return view;
    }

    @Override
    public String getItem(int position) {
        return mCloudNameList.get(position);
    }

    @Override
    public int getCount() {
        return mCloudNameList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }
}
