/*
 * Read-only holder for one HTTP reply: the status code, the body as text, the commons-httpclient
 * headers and, if the second constructor was used, a raw input stream.
 */
package com.belvavik.wordexcel.filemanager.webstorage.polink.sugarsync.util;

import java.io.InputStream;

import org.apache.commons.httpclient.Header;

public class HttpResponse {
	private Integer httpStatusCode;
	private String responseBody;
	private Header[] headers;
	private InputStream in;
	
	public HttpResponse(Integer aHttpStatusCode, String aResponseBody, Header[] aHeaders) {
		httpStatusCode = aHttpStatusCode;
		responseBody = aResponseBody;
		headers = aHeaders;
	}
	
	/**
	 * Same as the three-argument constructor, but also keeps a stream; with the other constructor
	 * the stream field stays null and getInputStream returns null.
	 */
	public HttpResponse(Integer aHttpStatusCode, String aResponseBody, Header[] aHeaders, InputStream aIn) {
		httpStatusCode = aHttpStatusCode;
		responseBody = aResponseBody;
		headers = aHeaders;
		in = aIn;
	}

	public Integer getHttpStatusCode() {
		return httpStatusCode;
	}

	public String getResponseBody() {
		return responseBody;
	}
	
	public Header[] getHeaders() {
		return headers;
	}	
	
	/**
	 * Scans the headers in order and returns the first whose name matches exactly (String.equals,
	 * so case matters), or null if none does.
	 */
	public Header getHeader(String aName) {
		for (Header header: headers) {
			if (header.getName().equals(aName)) {
				return header;
			}
		}
		return null;
	}
    
    public InputStream getInputStream() {
    	return in; 
    }
}
