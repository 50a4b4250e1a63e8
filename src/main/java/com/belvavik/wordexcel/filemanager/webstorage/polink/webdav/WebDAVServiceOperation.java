/*
 * Talks WebDAV to one server for one account. Each public request builds an HTTP method and runs
 * it through call, or for a download through download. The resulting status goes through code to
 * become a response. PROPFIND replies are parsed into FileInfo entries whose id is the decoded
 * path below the base url. Listing, property counts, the results of create and upload, and copy
 * and move all read entries back this way. runningMethod holds the method in flight, so
 * cancelAction can abort it from another thread.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.webdav;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfo;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileInfoParcel;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.FileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.util.URIUtil;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The requests of WSWebDAVService, spoken as WebDAV over HTTP with Basic auth to the server at the
 * account's url. Paths are the server's below that url, "/" being its root, and a listed entry's
 * id is its path. Each request answers with a WSMessage.Response code: 4000 done, 60xx the HTTP
 * error, 4020 a cancelled download, else 4001.
 */
public class WebDAVServiceOperation {
	/** The HTTP errors that WSMessage.Response names, in its order from 6001 on. */
	private static final int[] HTTP_ERRORS = {400, 401, 403, 404, 405, 409, 411, 412, 415, 423, 500, 502, 503, 507};
	/**
	 * Asks for just the three properties that parse reads: the resource type, the length and the
	 * modification time.
	 */
	private static final String PROPS = "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:prop>"
			+ "<D:resourcetype/><D:getcontentlength/><D:getlastmodified/></D:prop></D:propfind>";

	private final HttpClient client = new HttpClient();
	private final String baseUrl;
	private final String basePath;
	private final Context context;
	/**
	 * Written by the request thread and read by cancelAction, hence volatile; it is null when
	 * nothing is in flight.
	 */
	private volatile HttpMethodBase runningMethod;
	/**
	 * Set by cancelAction and cleared when each download starts, so the IOException that an abort
	 * causes can be told apart from a network failure.
	 */
	private volatile boolean canceled = false;

	/** A WebDAV method, any name, with or without a body. */
	private static class DavMethod extends EntityEnclosingMethod {
		private final String name;

		DavMethod(String name, String uri) {
			super(uri);
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}

	public WebDAVServiceOperation(String username, String password, String url, Context context) {
		// A trailing slash is cut so that baseUrl plus an encoded path that starts with "/" joins
		// with a single slash; a url ending in "/dav/" becomes one ending in "/dav".
		this.baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
		// basePath is the url's own path, for example "/dav", which parse strips from every href
		// to get the entry's path below the base.
		this.basePath = URI.create(baseUrl).getPath();
		this.context = context;
		client.getState().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
		// Preemptive auth sends the credentials with the first request instead of waiting for a
		// 401 challenge.
		client.getParams().setAuthenticationPreemptive(true);
		// Allows 30 seconds to connect and 60 seconds between reads.
		client.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
		client.getHttpConnectionManager().getParams().setSoTimeout(60000);
	}

	public int login() throws Exception {
		// A Depth 0 PROPFIND of the root only checks that the url and credentials are accepted; no
		// entries are kept.
		return propfind("/", 0, null);
	}

	public int logout() {
		return WSMessage.Response.SUCCESS;
	}

	public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> fileList) throws Exception {
		String folder = folder(path);
		ArrayList<FileInfo> entries = new ArrayList<FileInfo>();
		// Depth 1 returns the folder's own entry along with its children. For path "/docs/", the
		// request goes to "/docs/" and the entry whose id is "/docs" is dropped. fileId is not
		// used.
		int result = propfind(folder + "/", 1, entries);
		for (FileInfo info : entries) {
			if (!info.id.equals(folder)) {
				FileInfoParcel parcel = new FileInfoParcel();
				parcel.setFileInfo(info);
				fileList.add(parcel);
			}
		}
		return result;
	}

	/** The folders, files and bytes of a folder and all below it, or the file's own. */
	public int getProperty(String fileId, String path, int entryNo, FileProperty property) throws Exception {
		property.entryNo = entryNo;
		ArrayList<FileInfo> entries = new ArrayList<FileInfo>();
		int result = propfind(path, 0, entries);
		// A failed request or a file ends here: a file counts as one, with its own size, and a
		// failure leaves both counts at zero.
		if (result != WSMessage.Response.SUCCESS || !entries.get(0).isFolder) {
			property.fileCount = result == WSMessage.Response.SUCCESS ? 1 : 0;
			property.size = result == WSMessage.Response.SUCCESS ? entries.get(0).size : 0;
			return result;
		}
		return count(path, property);
	}

	private int count(String folder, FileProperty property) throws Exception {
		ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
		int result = getFileList(folder, folder, list);
		// Walks depth first with one PROPFIND per folder and stops at the first failing listing,
		// returning its code; counts gathered before that stay in property.
		for (int i = 0; i < list.size() && result == WSMessage.Response.SUCCESS; i++) {
			FileInfo info = list.get(i).getFileInfo();
			if (info.isFolder) {
				property.folderCount++;
				// A child's id is its path, so it serves as both the fileId and the path of the
				// nested listing.
				result = count(info.id, property);
			} else {
				property.fileCount++;
				property.size += info.size;
			}
		}
		return result;
	}

	public int createFolder(String fileId, String path, String name, FileInfoParcel fileInfo) throws Exception {
		String target = folder(path) + "/" + name;
		// MKCOL goes to the folder url with a trailing slash, and on success fill reads the new
		// folder back into fileInfo with a second PROPFIND.
		int result = call(new DavMethod("MKCOL", url(target + "/")), null);
		return result == WSMessage.Response.SUCCESS ? fill(fileInfo, target) : result;
	}

	/** Puts the local file into the folder at path under its own name. */
	public int upload(String filePath, String fileId, String path, FileInfoParcel fileInfo) throws Exception {
		File file = new File(filePath);
		String target = folder(path) + "/" + file.getName();
		DavMethod put = new DavMethod("PUT", url(target));
		// FileRequestEntity streams the body from the file on disk.
		put.setRequestEntity(new FileRequestEntity(file, "application/octet-stream"));
		int result = call(put, null);
		return result == WSMessage.Response.SUCCESS ? fill(fileInfo, target) : result;
	}

	/** Overwrites the file of the same name in the folder at path. */
	public int update(String filePath, String fileId, String path, FileInfoParcel fileInfo) throws Exception {
		// PUT replaces a file already at the same url, so an update is the same request as an
		// upload.
		return upload(filePath, fileId, path, fileInfo);
	}

	/** Writes the file at path to filePath, telling the bytes so far as BYTE_PROGRESS replies. */
	public int download(String fileId, String path, String filePath, String packageName, String action) throws Exception {
		canceled = false;
		GetMethod get = new GetMethod(url(path));
		// Registered so that cancelAction can abort the GET while the body is streaming.
		runningMethod = get;
		try {
			int status = client.executeMethod(get);
			// Any status other than 200 returns code(status) before the local file is opened.
			if (status != 200) {
				return code(status);
			}
			File file = new File(filePath);
			byte[] buffer = new byte[32768];
			int total = 0;
			try (InputStream in = get.getResponseBodyAsStream(); OutputStream out = new FileOutputStream(file)) {
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					total += n;
					// Sends one broadcast per read, carrying the running total, so with 32 KB
					// reads a 1 MB file sends at least 32 broadcasts.
					Intent progress = new Intent(action).setPackage(packageName);
					progress.putExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", WSMessage.Request.DOWNLOAD);
					progress.putExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
					progress.putExtra("com.belvavik.wordexcel.filemanager.webstorage.SIZE", total);
					context.sendBroadcast(progress);
				}
			} catch (IOException e) {
				// The partial file is removed on any read or write failure, and when an abort
				// caused the failure, CANCEL is returned instead of the exception.
				file.delete();
				if (canceled) {
					return WSMessage.Response.CANCEL;
				}
				throw e;
			}
			return WSMessage.Response.SUCCESS;
		} finally {
			runningMethod = null;
			get.releaseConnection();
		}
	}

	public int delete(String fileId, String path, boolean isFolder) throws Exception {
		// A folder url gets a trailing slash, as it does in MKCOL and transfer.
		return call(new DavMethod("DELETE", url(isFolder ? path + "/" : path)), null);
	}

	public int rename(String fileId, String path, String newName, boolean isFolder) throws Exception {
		// A rename is a MOVE within the same parent: "/a/b.doc" renamed to "c.doc" becomes
		// "/a/c.doc".
		return transfer("MOVE", path, parent(path) + "/" + newName, null);
	}

	/** Copies the entry at path to path2: a path, or a new name in the same folder. */
	public int copy(String path, String path2, FileInfoParcel fileInfo) throws Exception {
		// For "/a/b.doc" with path2 "b2.doc", the destination is "/a/b2.doc".
		return transfer("COPY", path, path2.startsWith("/") ? path2 : parent(path) + "/" + path2, fileInfo);
	}

	/** Moves the entry at path2 into the folder at path. */
	public int move(String path, String path2, FileInfoParcel fileInfo) throws Exception {
		// The entry keeps its name: path "/x/" with path2 "/a/b.doc" gives "/x" + "/b.doc", which
		// is "/x/b.doc".
		return transfer("MOVE", path2, folder(path) + path2.substring(parent(path2).length()), fileInfo);
	}

	/** 4000 when the folder has no entries. */
	public int isEmpty(String fileId, String path) throws Exception {
		ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
		int result = getFileList(fileId, path, list);
		// A listing error passes through unchanged, and a folder with entries answers FAILURE.
		return result == WSMessage.Response.SUCCESS && !list.isEmpty() ? WSMessage.Response.FAILURE : result;
	}

	/** Stops the running download. */
	public int cancelAction() {
		canceled = true;
		// runningMethod is read once into a local, so the request thread clearing it cannot null
		// it between the check and the abort.
		HttpMethodBase method = runningMethod;
		if (method != null) {
			method.abort();
		}
		return WSMessage.Response.SUCCESS;
	}

	/** COPY or MOVE without overwriting; a folder's urls end in "/". */
	private int transfer(String name, String from, String to, FileInfoParcel fileInfo) throws Exception {
		ArrayList<FileInfo> source = new ArrayList<FileInfo>();
		// A Depth 0 PROPFIND first learns whether the source is a folder, and a missing source
		// ends here with its HTTP code.
		int result = propfind(from, 0, source);
		if (result != WSMessage.Response.SUCCESS) {
			return result;
		}
		String slash = source.get(0).isFolder ? "/" : "";
		DavMethod method = new DavMethod(name, url(from + slash));
		method.setRequestHeader("Destination", url(to + slash));
		// With Overwrite F the server refuses an existing destination, by WebDAV's rules with 412,
		// which code maps to its own response.
		method.setRequestHeader("Overwrite", "F");
		result = call(method, null);
		// A rename passes no fileInfo, so it skips the read-back.
		return result == WSMessage.Response.SUCCESS && fileInfo != null ? fill(fileInfo, to) : result;
	}

	private int fill(FileInfoParcel fileInfo, String path) throws Exception {
		ArrayList<FileInfo> entries = new ArrayList<FileInfo>();
		int result = propfind(path, 0, entries);
		if (result == WSMessage.Response.SUCCESS) {
			fileInfo.setFileInfo(entries.get(0));
		}
		return result;
	}

	/** PROPFIND of the path to the given depth; the entries found go to the list. */
	private int propfind(String path, int depth, ArrayList<FileInfo> entries) throws Exception {
		DavMethod method = new DavMethod("PROPFIND", url(path));
		method.setRequestHeader("Depth", Integer.toString(depth));
		method.setRequestEntity(new StringRequestEntity(PROPS, "text/xml", "utf-8"));
		return call(method, entries);
	}

	private int call(HttpMethodBase method, ArrayList<FileInfo> entries) throws Exception {
		runningMethod = method;
		try {
			int status = client.executeMethod(method);
			// Only a 207 Multi-Status body is parsed; any other status leaves entries unchanged.
			if (entries != null && status == 207) {
				parse(method.getResponseBodyAsStream(), entries);
			}
			return code(status);
		} finally {
			runningMethod = null;
			method.releaseConnection();
		}
	}

	/** Reads a multistatus: each response's href, size, time and whether it is a folder. */
	private void parse(InputStream in, ArrayList<FileInfo> entries) throws Exception {
		// Uses the US locale so day and month names parse whatever the device language is.
		SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		XmlPullParser parser = Xml.newPullParser();
		// With namespaces processed, getName returns local names, so "D:href" and "d:href" both
		// read as href whatever the prefix.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		FileInfo info = null;
		StringBuilder text = new StringBuilder();
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				// Text is gathered afresh for each element, and the whitespace between tags is
				// trimmed away at the end tag.
				text.setLength(0);
				if ("response".equals(parser.getName())) {
					info = new FileInfo();
				} else if ("collection".equals(parser.getName())) {
					info.isFolder = true;
				}
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG && info != null) {
				String value = text.toString().trim();
				if ("href".equals(parser.getName())) {
					// An href may be an absolute url or a path. Only its raw path is kept, then
					// decoded and stripped of basePath: "/dav/My%20Docs/" with basePath "/dav"
					// gives "/My Docs".
					String href = value.contains("://") ? URI.create(value).getRawPath() : value;
					info.id = folder(URIUtil.decode(href, "UTF-8").substring(basePath.length()));
					// For "/My Docs" the parent is "" and the name is "My Docs", while the root's
					// id, parent and name are all "".
					info.parentPath = parent(info.id);
					info.name = info.id.substring(info.id.lastIndexOf('/') + 1);
				} else if ("getcontentlength".equals(parser.getName()) && value.length() > 0) {
					// A missing or empty property leaves the FileInfo default.
					info.size = Long.parseLong(value);
				} else if ("getlastmodified".equals(parser.getName()) && value.length() > 0) {
					info.updateTime = date.parse(value).getTime();
				} else if ("response".equals(parser.getName())) {
					if (info.isFolder) {
						// A folder's size is set to 0 whatever the server reported.
						info.size = 0;
					}
					entries.add(info);
				}
			}
		}
	}

	private String url(String path) throws Exception {
		// encodePath escapes spaces and similar characters but keeps "/", so "/My Docs" becomes
		// "/My%20Docs".
		return baseUrl + URIUtil.encodePath(path, "UTF-8");
	}

	/** The path without a trailing "/"; the root is "". */
	private static String folder(String path) {
		// A null path stands for the root.
		if (path == null) {
			return "";
		}
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private static String parent(String path) {
		// Everything before the last "/": "/a/b.doc" gives "/a", "/a" gives "", and a path with no
		// "/" also gives "" through Math.max.
		return path.substring(0, Math.max(0, path.lastIndexOf('/')));
	}

	private static int code(int status) {
		// Every 2xx counts as success, such as 201 from MKCOL or PUT and 204 from DELETE.
		if (status >= 200 && status < 300) {
			return WSMessage.Response.SUCCESS;
		}
		for (int i = 0; i < HTTP_ERRORS.length; i++) {
			if (HTTP_ERRORS[i] == status) {
				// The status's index in the table gives the offset: 404 is fourth, so it maps to
				// _400_BAD_REQUEST + 3.
				return WSMessage.Response._400_BAD_REQUEST + i;
			}
		}
		// Statuses outside the table, such as 302 or 501, become FAILURE.
		return WSMessage.Response.FAILURE;
	}
}
