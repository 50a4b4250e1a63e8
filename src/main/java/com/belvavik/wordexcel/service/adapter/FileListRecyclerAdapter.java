/*
 * Shows a list whose rows are footers, ad rows and swipeable file or search rows, with each row's
 * view type taken from its entry's ListDataType ordinal. updateFileList replaces the entries.
 * onCreateViewHolder inflates a view for each type and keeps every file row's SwipeLayout in
 * mSwipeLayouts, which getOpenLayouts, closeAllItems and the Single-mode touch handler scan.
 * onBindViewHolder closes a reused row and attaches one click listener that picks the event by the
 * clicked view's id and passes the row's current position. The listener is called without a null
 * check, so it must be set before any click.
 */
package com.belvavik.wordexcel.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ccom.legend.office.viewer.R;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileAdvertisementData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileItemData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileSearchData;
import com.belvavik.wordexcel.service.adapter.recyclerdata.IFileListRecyclerData;
import com.belvavik.wordexcel.service.adapter.viewholder.FileADItemViewHolder;
import com.belvavik.wordexcel.service.adapter.viewholder.FileFooterViewHolder;
import com.belvavik.wordexcel.service.adapter.viewholder.FileItemViewHolder;
import com.belvavik.wordexcel.service.adapter.viewholder.FileSearchItemViewHolder;

import java.util.ArrayList;
import java.util.List;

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
    /**
     * Entries in display order: entry i is row i.
     */
    private final ArrayList<IFileListRecyclerData> mDataList = new ArrayList<>();
    private OnFileItemEventListener mListener;
    private boolean mIsSwipeEnable;
    /**
     * Multiple lets several rows stay open at once; only the touch handler in onCreateViewHolder
     * reads this.
     */
    private Attributes.Mode mMode = Attributes.Mode.Multiple;
    /**
     * Grows by one for each inflated file row and is never pruned here, so scans also cover
     * recycled rows.
     */
    private final List<SwipeLayout> mSwipeLayouts = new ArrayList<>();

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

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
    }

    /** The rows whose swipe menu stands open. */
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout layout : mSwipeLayouts) {
            // A row that is opening or half swiped counts as open, since only Close is left out.
            if (layout.getOpenStatus() != SwipeLayout.Status.Close) {
                open.add(layout);
            }
        }
        return open;
    }

    public void closeAllItems() {
        for (SwipeLayout layout : getOpenLayouts()) {
            layout.close();
        }
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list
     * don't show here; the RecyclerView is not notified by this method.
     */
    public void updateFileList(ArrayList<IFileListRecyclerData> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    public FmFileItem getFileItemAtIndex(int position) {
        // The entry at position must be a FileItemData; a footer, ad or search entry throws
        // ClassCastException.
        return ((FileItemData) mDataList.get(position)).getFileItem();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getListDataType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType. Any type other than FOOTER, ADVERTISEMENT
        // and SEARCH_FILE gets a FileItemViewHolder.
        if (viewType == IFileListRecyclerData.ListDataType.FOOTER.ordinal()) {
            return new FileFooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.file_list_footer, parent, false));
        }
        if (viewType == IFileListRecyclerData.ListDataType.ADVERTISEMENT.ordinal()) {
            return new FileADItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.file_ad_list_item, parent, false));
        }
        View row = LayoutInflater.from(mContext).inflate(R.layout.file_list_item, parent, false);
        // Casts the root of file_list_item to SwipeLayout, so that layout must keep a SwipeLayout
        // as its root.
        mSwipeLayouts.add((SwipeLayout) row);
        // In Single mode a touch on a row closes the other open rows.
        row.setOnTouchListener((v, event) -> {
            if (mMode == Attributes.Mode.Single && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                for (SwipeLayout open : getOpenLayouts()) {
                    if (open != v) {
                        open.close();
                    }
                }
            }
            // Returning false leaves the event to the swipe and click handling.
            return false;
        });
        return viewType == IFileListRecyclerData.ListDataType.SEARCH_FILE.ordinal() ? new FileSearchItemViewHolder(row) : new FileItemViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IFileListRecyclerData data = mDataList.get(position);
        // A footer has no data to bind.
        if (holder instanceof FileFooterViewHolder) {
            return;
        }
        if (holder instanceof FileADItemViewHolder) {
            ((FileADItemViewHolder) holder).bindView((FileAdvertisementData) data);
            return;
        }
        // A reused row starts closed, and a menu action closes its row.
        ((SwipeLayout) holder.itemView).close();
        View.OnClickListener onClick = v -> {
            ((SwipeLayout) holder.itemView).close();
            // Read at click time rather than bind time, so the index stays correct after rows move
            // without a rebind; it is NO_POSITION (-1) if the row was removed.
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
                // Any other id, including the row view itself, counts as a tap on the row.
                mListener.onFileItemClicked(index);
            }
        };
        if (holder instanceof FileSearchItemViewHolder) {
            // A search result is a file of any storage, whatever list the home shows: its delete deletes the file.
            ((FileSearchItemViewHolder) holder).bindView((FileSearchData) data, EStorageType.Unknown, onClick);
        } else {
            ((FileItemViewHolder) holder).bindView((FileItemData) data, mIsSwipeEnable, mStorageType, onClick);
        }
    }

    @Override
    public int getItemCount() {
        // Counts footers and ads as well, so a position passed to the listener indexes mDataList,
        // not a list of files only.
        return mDataList.size();
    }
}
