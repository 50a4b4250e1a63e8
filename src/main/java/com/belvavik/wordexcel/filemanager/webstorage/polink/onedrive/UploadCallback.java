/*
 * Reports upload progress to the requesting app through broadcasts. When the upload finishes, it
 * stores the resulting FileInfo in the caller's parcel, sets SUCCESS on the shared operation and
 * resumes the static listener.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfo;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

class UploadCallback {
		final OneDriveServiceOperation operation;
		final String packageName;
		final String action;
		final String targetPath;
		final FileInfoParcel fileInfoParcel;

		UploadCallback(OneDriveServiceOperation operation, String packageName, String action, String targetPath, FileInfoParcel fileInfoParcel) {
			this.operation = operation;
			this.packageName = packageName;
			this.action = action;
			this.targetPath = targetPath;
			this.fileInfoParcel = fileInfoParcel;
		}

		/**
		 * Same broadcast shape as download progress but with REQUEST=UPLOAD. It carries
		 * RESPONSE=BYTE_PROGRESS and the bytes sent so far as an int SIZE, limited to packageName
		 * and tagged with action.
		 */
		public void progress(long current, long max) {
			Intent progressIntent = new Intent();
			progressIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.UPLOAD);
			progressIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
			progressIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", (int) current);
			progressIntent.setPackage(packageName);
			progressIntent.setAction(action);
			operation.mContext.sendBroadcast(progressIntent);
		}

		/** collection: the entry uploaded, as a FileInfo. */
		public void success(Object collection) {
			// The parcel is filled in place, so the code holding it sees the uploaded entry. A
			// non-FileInfo argument throws ClassCastException before any result is set.
			fileInfoParcel.setFileInfo((FileInfo) collection);
			operation.mOperationResult = WSMessage.Response.SUCCESS;
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}
	}
