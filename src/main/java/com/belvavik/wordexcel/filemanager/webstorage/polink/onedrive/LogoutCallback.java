package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

class LogoutCallback{
		final OneDriveServiceOperation operation;

		LogoutCallback(OneDriveServiceOperation operation) {
			this.operation = operation;
		}

		/**
		 * logout 성공시 호출되는 callback
		 *
		 */
		public void success(Void result) {
			OneDriveServiceOperation.mClient.set(null);
			operation.clearAccountData();
			operation.mOperationResult = 4000;
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}

	}
