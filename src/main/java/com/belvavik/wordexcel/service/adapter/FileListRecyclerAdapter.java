package com.belvavik.wordexcel.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileItemData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.IFileListRecyclerData;
import com.belvavik.wordexcel.service.adapter.viewholder.FileItemViewHolder;

import java.util.ArrayList;

/**
 * File rows of one storage type. A tap on a row or on one of its swipe menus is reported with the
 * row's position.
 */
public class FileListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnFileItemEventListener {
        void onFileItemClicked(int position);

        void onFileShareMenuClicked(int position);

        void onFileInfoMenuClicked(int position);

        void onFileDeleteMenuClicked(int position);

        void onFileFavoriteMenuClicked(int position);
    }

    private final Context mContext;
    private final EStorageType mStorageType;
    private final ArrayList<IFileListRecyclerData> mDataList = new ArrayList<>();
    private OnFileItemEventListener mListener;
    private boolean mIsSwipeEnable;

    public FileListRecyclerAdapter(Context context, EStorageType storageType) {
        mContext = context;
        mStorageType = storageType;
    }

    public void setOnFileItemEventListener(OnFileItemEventListener listener) {
        mListener = listener;
    }

    public void setIsSwipeEnable(boolean isSwipeEnable) {
        mIsSwipeEnable = isSwipeEnable;
    }

    public void updateFileList(ArrayList<IFileListRecyclerData> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    public FmFileItem getFileItemAtIndex(int position) {
        return ((FileItemData) mDataList.get(position)).getFileItem();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FileItemViewHolder) holder).bindView((FileItemData) mDataList.get(position), mIsSwipeEnable, mStorageType, v -> {
            int index = holder.getAdapterPosition();
            if (v.getId() == R.id.share_menu) {
                mListener.onFileShareMenuClicked(index);
            } else if (v.getId() == R.id.info_menu) {
                mListener.onFileInfoMenuClicked(index);
            } else if (v.getId() == R.id.delete_menu) {
                mListener.onFileDeleteMenuClicked(index);
            } else if (v.getId() == R.id.favorite_menu) {
                mListener.onFileFavoriteMenuClicked(index);
            } else {
                mListener.onFileItemClicked(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
