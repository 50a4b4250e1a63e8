/*
 * Passes a download's byte progress to the requesting app as broadcasts. On success it hands the
 * received InputStream to a DownloadThread, which writes it to filePath.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import android.content.Intent;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.io.InputStream;

class DownloadCallback{
		final OneDriveServiceOperation operation;
		final String packageName;
		final String action;
		final String filePath;

		DownloadCallback(OneDriveServiceOperation operation, String packageName, String action, String filePath) {
			this.operation = operation;
			this.packageName = packageName;
			this.action = action;
			this.filePath = filePath;
		}

		/**
		 * Broadcasts REQUEST=DOWNLOAD, RESPONSE=BYTE_PROGRESS and the bytes so far, cast to int,
		 * as SIZE. setPackage limits delivery to packageName, and action is the one the requester
		 * supplied.
		 */
		public void progress(long current, long max) {
			Intent progressIntent = new Intent();
			progressIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.DOWNLOAD);
			progressIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
			progressIntent.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", (int) current);
			progressIntent.setPackage(packageName);
			progressIntent.setAction(action);
			operation.mContext.sendBroadcast(progressIntent);
		}

		public void success(InputStream inputStream) {
			// The copy runs on its own thread, so success returns at once; the thread, not this
			// method, records the outcome and resumes the listener.
			DownloadThread downloadThread = new DownloadThread(DownloadCallback.this, inputStream);
			downloadThread.start();
		}
	}
