/*
 * Marks a request that returns no value as successful. It stores SUCCESS in the operation's
 * mOperationResult before calling resumeWebStorageData, so the result is in place when work
 * resumes.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

class CompletionCallback {
		final OneDriveServiceOperation operation;

		CompletionCallback(OneDriveServiceOperation operation) {
			this.operation = operation;
		}

		public void success(Void result) {
			operation.mOperationResult = WSMessage.Response.SUCCESS;
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}
	}
