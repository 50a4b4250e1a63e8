/*
 * Checked exception whose four constructors only forward an optional message and cause to
 * Exception.
 */
package com.belvavik.wordexcel.filemanager.webstorage;

public final class WebStorageException extends Exception {

	private static final long serialVersionUID = 1935450415319167758L;
	
	
	
	public WebStorageException() {
		super();
	}

	public WebStorageException(Throwable e) {
		super(e);
	}

	public WebStorageException(String message) {
		super(message);
	}

	public WebStorageException(String message, Throwable e) {
		super(message, e);
	}

}
