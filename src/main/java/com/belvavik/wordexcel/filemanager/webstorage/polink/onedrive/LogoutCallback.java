/*
 * Completes a sign-out by clearing the shared static client and the operation's account data. It
 * then sets SUCCESS and resumes the listener.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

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
			// Once the client is null, the service's GET_FILE_LIST branch starts a login instead
			// of listing.
			OneDriveServiceOperation.mClient.set(null);
			operation.clearAccountData();
			operation.mOperationResult = WSMessage.Response.SUCCESS;
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}

	}
