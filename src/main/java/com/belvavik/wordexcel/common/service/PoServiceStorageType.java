/*
 * Lists the storage locations the app can offer, each with a display name, a string resource id
 * and a drawable resource id, and marks which of them are remote services through isCloudStorage.
 */
package com.belvavik.wordexcel.common.service;

import ccom.legend.office.viewer.R;

public enum PoServiceStorageType {
    /**
     * None and Other have an empty name and zero resource ids, so they have no label or icon to
     * show.
     */
    None("", 0, 0),
    LocalStorage("Device Storage", R.string.sdcard, R.drawable.menu_devicestorage_n),

    //remote
    DropBox("DropBox", R.string.dropBox, R.drawable.pop_icon_dropbox),
    Google("Google Drive", R.string.googleDrive, R.drawable.pop_icon_googledrive),
    BoxNet("Box", R.string.boxNet, R.drawable.pop_icon_box),
    OneDrive("OneDrive", R.string.oneDrive, R.drawable.pop_icon_onedrive),
    SugarSync("SugarSync", R.string.sugarSync, R.drawable.icon_sugarsync_n),
    WebDav("WebDAV", R.string.webDav, R.drawable.pop_icon_webdav),
    UCloud("ucloud", R.string.uCloud, R.drawable.pop_icon_ucloud),
    Frontia("百度云盘", R.string.Frontia, R.drawable.icon_frontia),
    Vdisk("微盘", R.string.Vdisk, R.drawable.icon_vdisk),
    Amazon_Cloud("Amazon Drive", R.string.amazon_cloud, R.drawable.menu_amazon_n),

    //external
    SDCard("SD card", R.string.extsdcard, R.drawable.menu_sdcard_n),
    USB("USB", R.string.usb, R.drawable.menu_usb_n),
    External("external_storage", R.string.save_as_external_cloud, R.drawable.menu_cloud_storage_n),

    Other("", 0, 0);

    private String mName;
    private int mStrId;
    private int mDrawableId;

    PoServiceStorageType(String name, int strId, int drawableId) {
        mName = name;
        mStrId = strId;
        mDrawableId = drawableId;
    }

    public int getStrId() {
        return mStrId;
    }

    /**
     * Enum constants are single shared instances, so this replaces the string id for every user of
     * this constant for the rest of the process.
     */
    public void setId(int id) {
        this.mStrId = id;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public String getStorageName() {
        return mName;
    }

    /**
     * True only for the ten services from DropBox to Amazon_Cloud; LocalStorage, SDCard, USB,
     * External, None and Other give false.
     */
    public boolean isCloudStorage() {
        return (this == DropBox || this == Google || this == BoxNet || this == OneDrive
                || this == SugarSync || this == WebDav || this == UCloud || this == Frontia
                || this == Vdisk || this == Amazon_Cloud);
    }
}
