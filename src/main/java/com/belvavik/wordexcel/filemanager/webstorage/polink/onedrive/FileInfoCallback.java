package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;

class FileInfoCallback {
		final OneDriveServiceOperation operation;
		final FileInfoParcel fileInfoParcel;

		FileInfoCallback(OneDriveServiceOperation operation, FileInfoParcel fileInfoParcel) {
			this.operation = operation;
			this.fileInfoParcel = fileInfoParcel;
		}

		public void success(Object obj) {
		}

	}
