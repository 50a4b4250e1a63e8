/*
 * Maps a WSDefine.ServiceType number to its PoServiceStorageType through one equality branch per
 * service, with None as the fallback.
 */
package com.belvavik.wordexcel.filemanager.webstorage;

import com.belvavik.wordexcel.common.service.PoServiceStorageType;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;

/**
 * Conversions between the web storage service types and the app's storage types.
 */
public class CloudFileUtil {

    /** The storage type of a WSDefine.ServiceType number, such as a stored account's type; None when unknown. */
    public static PoServiceStorageType convertPoServiceStorageType(int serviceType) {
        // The branches are tested in order and the first equal constant wins, so the ten service
        // constants are expected to have distinct values.
        if (serviceType == WSDefine.ServiceType.WS_GOOGLE) {
            return PoServiceStorageType.Google;
        } else if (serviceType == WSDefine.ServiceType.WS_DROPBOX) {
            return PoServiceStorageType.DropBox;
        } else if (serviceType == WSDefine.ServiceType.WS_BOXNET) {
            return PoServiceStorageType.BoxNet;
        } else if (serviceType == WSDefine.ServiceType.WS_ONEDRIVE) {
            return PoServiceStorageType.OneDrive;
        } else if (serviceType == WSDefine.ServiceType.WS_SUGARSYNC) {
            return PoServiceStorageType.SugarSync;
        } else if (serviceType == WSDefine.ServiceType.WS_WEBDAV) {
            return PoServiceStorageType.WebDav;
        } else if (serviceType == WSDefine.ServiceType.WS_UCLOUD) {
            return PoServiceStorageType.UCloud;
        } else if (serviceType == WSDefine.ServiceType.WS_FRONTIA) {
            return PoServiceStorageType.Frontia;
        } else if (serviceType == WSDefine.ServiceType.WS_VDISK) {
            return PoServiceStorageType.Vdisk;
        } else if (serviceType == WSDefine.ServiceType.WS_AMAZON_CLOUD) {
            return PoServiceStorageType.Amazon_Cloud;
        }
        // Any other number, such as an unregistered or negative type, falls through to None and no
        // exception is raised, so callers have to handle None themselves.
        return PoServiceStorageType.None;
    }
}
