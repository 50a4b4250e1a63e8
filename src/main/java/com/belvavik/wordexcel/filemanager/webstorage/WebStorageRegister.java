/*
 * Prepares web storage for a Context. The constructor adds three cloud services to WebStorageAPI
 * and then registers a WebStorageDataReceiver on that context. release is the only place the
 * receiver is unregistered.
 */
package com.belvavik.wordexcel.filemanager.webstorage;

import android.content.Context;
import android.os.Build;

import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.porting.DeviceConfig;

public class WebStorageRegister {

	private final String TAG = WebStorageRegister.class.getSimpleName();

	private Context mContext;
	private WebStorageDataReceiver mWebStorageDataReceiver;

	public WebStorageRegister(Context context) {

		mContext = context;

		// Services are added to WebStorageAPI before the receiver starts accepting broadcasts.
		initWebStorage();

		mWebStorageDataReceiver = new WebStorageDataReceiver();
		// From API 33 the overload with RECEIVER_NOT_EXPORTED is used, so broadcasts from other
		// apps do not reach the receiver; earlier versions use the two-argument overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mWebStorageDataReceiver,
					mWebStorageDataReceiver.getIntentFilter(),
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mWebStorageDataReceiver,
					mWebStorageDataReceiver.getIntentFilter());
		}
	}

	/**
	 * Unregisters the web storage data receiver.
	 */
	public void release() {
		if (mWebStorageDataReceiver != null) {
			mContext.unregisterReceiver(mWebStorageDataReceiver);
		}
	}

	/**
	 * Registers the supported cloud services with the web storage API.
	 */
	private void initWebStorage() {
		// Only GoogleDrive, DropBox and OneDrive are registered, out of the enum's eight entries.
		for (WebStoragePackageInfo webinfo : new WebStoragePackageInfo[] {
				WebStoragePackageInfo.GoogleDrive, WebStoragePackageInfo.DropBox, WebStoragePackageInfo.OneDrive}) {
			String name = webinfo.getWSName();
			int icon = webinfo.getIconRes();
			int cloudType = webinfo.getCloudType();
			String action = webinfo.getWSAction();
			boolean isuseOauth = webinfo.isUseOAuth();
			
			// service add
			if (name != null && action != null && !(WebStorageAPI.getInstance().WSNameList.contains(name))) {
				WebStorageAPI.getInstance().WSNameList.add(name);
				WebStorageAPI.getInstance().WSIcon1List.add(icon);
				WebStorageAPI.getInstance().WSActionList.add(action);
				WebStorageAPI.getInstance().WSUseOauth.add(isuseOauth);
				WebStorageAPI.getInstance().WSCloudType.add(cloudType);
			}

			FmWebStorageAccount.DefineWebStorageServiceType(name);
		}
		DeviceConfig.GoogleDrive.manageAccount(mContext);
	}
}
