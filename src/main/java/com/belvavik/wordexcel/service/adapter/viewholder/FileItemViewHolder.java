/*
 * Binds one FmFileItem to a swipeable file row: icon, name, state and star markers, date and size
 * text, and a right-swipe menu of info, share, delete and favorite actions. bindView sets each
 * part from the item, the storage type and the swipe flag, then hands the date and size lines to
 * bindFileDescription. One click listener from the caller receives taps on the row and on all four
 * menus.
 */
package com.belvavik.wordexcel.service.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.daimajia.swipe.SwipeLayout;
import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.service.adapter.recyclerdata.FileItemData;

public class FileItemViewHolder extends RecyclerView.ViewHolder {
  private ImageView mIvIcon;
  private ImageView mIvStateIcon;
  protected TextView mTvFileName;
  private TextView mTvFileDescription;
  private TextView mTvFileSize;
  private ImageView mIvStarredDoc;
  private View mDivider;
  private Context mContext;
  private ImageView mDeleteIcon;
  private ViewGroup mFileDeleteMenu;
  private ViewGroup mFileFavoriteMenu;
  private ViewGroup mFileInfoMenu;
  private ViewGroup mFileShareMenu;
  private ImageView mFavoriteIcon;
  private SwipeLayout mSwipeLayout;

  public FileItemViewHolder(View itemView) {
    super(itemView);
    mContext = itemView.getContext();

    mIvIcon = itemView.findViewById(R.id.ivIcon);
    mIvStateIcon = itemView.findViewById(R.id.ivStateIcon);
    mTvFileName = itemView.findViewById(R.id.tvFileName);
    mTvFileDescription = itemView.findViewById(R.id.tvFileDescription);
    mTvFileSize = itemView.findViewById(R.id.tvFileSize);
    mIvStarredDoc = itemView.findViewById(R.id.ivStarredDoc);
    mDivider = itemView.findViewById(R.id.divider);

    mSwipeLayout = itemView.findViewById(R.id.swipeParent);
    mFileInfoMenu = itemView.findViewById(R.id.info_menu);
    mFileShareMenu = itemView.findViewById(R.id.share_menu);
    mFileDeleteMenu = itemView.findViewById(R.id.delete_menu);
    mFileFavoriteMenu = itemView.findViewById(R.id.favorite_menu);
    mFavoriteIcon = itemView.findViewById(R.id.favorite_icon);
    mDeleteIcon = itemView.findViewById(R.id.delete_icon);
  }

  /**
   * Visibilities are set in both directions because the holder is recycled; a branch that only
   * showed a view would leave it shown for the next item.
   */
  public void bindView(FileItemData fileItemData, boolean swipeEnabled, EStorageType eStorageType, View.OnClickListener onClickListener) {

    FmFileItem item = fileItemData.getFileItem();
    mIvIcon.setImageResource(item.getFileResID());
    String fileName = item.getFullFileName();

    // The server-state icon appears only for items that are not downloaded and are not folders.
    if (!item.isDownload && !item.isFolder()) {
      mIvStateIcon.setVisibility(View.VISIBLE);
      mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
    } else {
      mIvStateIcon.setVisibility(View.GONE);
    }

    mTvFileName.setText(fileName);
    mDivider.setVisibility(View.VISIBLE);

    // A positive starredTime means starred; the inline star shows only for files, while the swipe
    // icon below follows starredTime alone, folders included.
    if (item.isFolder() == false && item.starredTime > 0) {
      mIvStarredDoc.setVisibility(View.VISIBLE);
    } else {
      mIvStarredDoc.setVisibility(View.GONE);
    }

    int favoriteIconResId = item.starredTime > 0 ? R.drawable.fb_ico_swipe_star_s : R.drawable.fb_ico_swipe_star_n;
    mFavoriteIcon.setImageResource(favoriteIconResId);

    // The Recent list uses a different delete icon from every other storage type.
    int deleteIconResId = (eStorageType == EStorageType.Recent) ? R.drawable.fb_ico_swipe_listdel : R.drawable.fb_ico_swipe_delete;
    mDeleteIcon.setImageResource(deleteIconResId);

    // With click-to-close, tapping an open row closes the menu; the row click reaches the listener
    // only when the status is Close, so an open or partly open row never opens the item.
    mSwipeLayout.setClickToClose(true);
    mSwipeLayout.setOnClickListener(v -> {
      if (mSwipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
        onClickListener.onClick(v);
      }
    });

    // Right swipe is off for the up-folder entry and whenever the caller passes swipeEnabled
    // false.
    mSwipeLayout.setRightSwipeEnabled(!item.isUpFolder() && swipeEnabled);
    //Dont show favorite option for web storage and folder
    int favoriteMenuVisibility = (item.getStorageFileType() == FmStorageType.WEBSTORAGE) || item.isFolder() ? View.GONE : View.VISIBLE;

    //menubar
    mFileFavoriteMenu.setVisibility(favoriteMenuVisibility);
    // Share is hidden for folders; delete is hidden in the Favorite list and for any cloud storage
    // type.
    mFileShareMenu.setVisibility(item.isFolder() ? View.GONE : View.VISIBLE);
    mFileDeleteMenu.setVisibility(eStorageType == EStorageType.Favorite
        || item.getStorageFileType().isCloudType() ? View.GONE : View.VISIBLE);
    // All four menus share the caller's listener, so it must tell them apart by the clicked view.
    mFileInfoMenu.setOnClickListener(onClickListener);
    mFileShareMenu.setOnClickListener(onClickListener);
    mFileDeleteMenu.setOnClickListener(onClickListener);
    mFileFavoriteMenu.setOnClickListener(onClickListener);


    //file description
    bindFileDescription(item, eStorageType);
  }

  /**
   * Order matters because each later check can override an earlier one: a cloud folder with
   * m_nUpdateTime 0 and m_nExtType not 8 first gets both lines shown, then loses size as a folder,
   * then loses the description, leaving neither visible.
   */
  private void bindFileDescription(FmFileItem item, EStorageType eStorageType) {
    // An item whose m_nExtType equals 8 hides the description; its size visibility is then decided
    // by the folder check that follows.
    if (item.m_nExtType == 8) {
      mTvFileDescription.setVisibility(View.GONE);
    } else {
      mTvFileDescription.setVisibility(View.VISIBLE);
      mTvFileSize.setVisibility(View.VISIBLE);
    }

    if (item.isFolder()) {
      mTvFileSize.setVisibility(View.GONE);
    } else {
      mTvFileSize.setVisibility(View.VISIBLE);
    }

    if (item.getStorageFileType().isCloudType() && item.isFolder() && item.m_nUpdateTime == 0) {
      mTvFileDescription.setVisibility(View.GONE);
    }

    // Text is set even when the view is hidden; the boolean is true only for the Recent list.
    mTvFileDescription.setText(item.getDateString(mContext, eStorageType.equals(EStorageType.Recent)));
    mTvFileSize.setText(item.getSizeString());
  }
}
