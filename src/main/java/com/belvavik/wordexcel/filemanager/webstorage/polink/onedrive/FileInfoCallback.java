/*
 * Fills the caller's FileInfoParcel with the FileInfo a request produced. It then marks the shared
 * operation SUCCESS and resumes the static listener.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfo;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

class FileInfoCallback {
		final OneDriveServiceOperation operation;
		final FileInfoParcel fileInfoParcel;

		FileInfoCallback(OneDriveServiceOperation operation, FileInfoParcel fileInfoParcel) {
			this.operation = operation;
			this.fileInfoParcel = fileInfoParcel;
		}

		/** obj: the entry made, as a FileInfo. */
		public void success(Object obj) {
			// The parcel is changed in place, so whoever passed it in sees the entry. An argument
			// that is not a FileInfo throws ClassCastException before any result is set.
			fileInfoParcel.setFileInfo((FileInfo) obj);
			operation.mOperationResult = WSMessage.Response.SUCCESS;
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}

	}
