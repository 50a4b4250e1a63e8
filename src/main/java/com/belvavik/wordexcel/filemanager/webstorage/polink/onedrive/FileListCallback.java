package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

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

		public void success(Object collection) {
		}
	}
