/*
 * Turns a folder listing into FileInfoParcel entries and appends them to the caller's list. It
 * then marks the shared operation SUCCESS and resumes the static listener.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfo;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.util.ArrayList;

class FileListCallback {
		final OneDriveServiceOperation operation;
		final String path;
		final ArrayList fileList;

		FileListCallback(OneDriveServiceOperation operation, String path, ArrayList fileList) {
			this.operation = operation;
			this.path = path;
			this.fileList = fileList;
		}

		/** collection: the folder's entries, each a FileInfo. */
		@SuppressWarnings("unchecked")
		public void success(Object collection) {
			// Each FileInfo gets a new parcel, and entries are appended without clearing the list.
			// An empty collection leaves the list unchanged but still counts as SUCCESS.
			for (FileInfo info : (Iterable<FileInfo>) collection) {
				FileInfoParcel parcel = new FileInfoParcel();
				parcel.setFileInfo(info);
				fileList.add(parcel);
			}
			operation.mOperationResult = WSMessage.Response.SUCCESS;
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}
	}
