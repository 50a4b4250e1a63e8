package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

class CompletionCallback {
		final OneDriveServiceOperation operation;

		CompletionCallback(OneDriveServiceOperation operation) {
			this.operation = operation;
		}

		public void success(Void result) {
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
			operation.mOperationResult = 4000;
		}
	}
