package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

class CompletionCallback {
		final OneDriveServiceOperation operation;

		CompletionCallback(OneDriveServiceOperation operation) {
			this.operation = operation;
		}

		public void success(Void result) {
			operation.mOperationResult = 4000;
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}
	}
