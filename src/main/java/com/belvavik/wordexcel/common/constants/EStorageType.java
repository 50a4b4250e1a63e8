package com.belvavik.wordexcel.common.constants;

import ccom.legend.office.viewer.R;

/**
 * The storages the home can show, each with its navigator label and icon (0 when it has none).
 * Cloud ordinals are what WebStoragePackageInfo.getCloudType() hands to the add-cloud dialog.
 */
public enum EStorageType {
    Unknown(0, 0),
    Recent(R.string.recent, R.drawable.menu_recent_n),
    Favorite(R.string.favorite, R.drawable.menu_favorite_n),
    AllDocuments(R.string.all_documents, R.drawable.menu_alldoc_n),
    SDCard(R.string.sdcard, R.drawable.menu_devicestorage_n),
    ExtSdcard(R.string.extsdcard, R.drawable.menu_sdcard_n),
    USB(R.string.usb, R.drawable.menu_usb_n),
    GoogleDrive(R.string.googleDrive, R.drawable.pop_icon_googledrive),
    DropBox(R.string.dropBox, R.drawable.pop_icon_dropbox),
    Box(0, 0),
    ucloud(0, 0),
    WebDAV(R.string.webDav, R.drawable.pop_icon_webdav),
    OneDrive(R.string.oneDrive, R.drawable.icon_skydrive_n),
    SugarSync(0, 0),
    Frontia(0, 0),
    Vdisk(0, 0),
    AmazonCloud(0, 0);

    private final int mStrId;
    private final int mDrawableId;

    EStorageType(int strId, int drawableId) {
        mStrId = strId;
        mDrawableId = drawableId;
    }

    public int getStrId() {
        return mStrId;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    /** Recent, Favorite and the device's own storages. */
    public boolean isLocalStorageType() {
        return ordinal() >= Recent.ordinal() && ordinal() <= USB.ordinal();
    }
}
