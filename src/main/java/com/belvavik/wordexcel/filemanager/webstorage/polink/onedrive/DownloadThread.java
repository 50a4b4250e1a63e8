/*
 * Copies a finished download's stream into the local file at the callback's filePath, on its own
 * thread. While the copy runs, both streams are stored on the shared operation. The thread sets
 * the operation's result to SUCCESS or FAILURE, then resumes the static listener whichever way the
 * copy ends.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.onedrive;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadThread extends Thread{
		final DownloadCallback callback;
		final InputStream inputStream;

		DownloadThread(DownloadCallback downloadCallback, InputStream inputStream) {
			this.callback = downloadCallback;
			this.inputStream = inputStream;
		}

		public void run() {
			try {
				int len;
				callback.operation.mDownLoadInputStream = inputStream;
				callback.operation.mDownLoadOutputStream = new FileOutputStream(callback.filePath);
				byte[] buf = new byte[1024];

				// read returns -1 at the end of the stream, which ends the loop. For example, a
				// 2500-byte stream may arrive as 1024, 1024 and 452 bytes.
				while ((len = callback.operation.mDownLoadInputStream.read(buf)) > 0) {
					callback.operation.mDownLoadOutputStream.write(buf, 0, len);
				}

				callback.operation.mDownLoadInputStream.close();
				callback.operation.mDownLoadOutputStream.close();
				callback.operation.mOperationResult = WSMessage.Response.SUCCESS;
			} catch (IOException e) {
				callback.operation.mOperationResult = WSMessage.Response.FAILURE;
				// Closing is best effort: errors here are swallowed so that the listener below is
				// still resumed with FAILURE set.
				try {
					inputStream.close();
					if (callback.operation.mDownLoadOutputStream != null) callback.operation.mDownLoadOutputStream.close();
				} catch (IOException ignored) {
				}
			}
			OneDriveServiceOperation.wsListener.resumeWebStorageData();
		}
	}
