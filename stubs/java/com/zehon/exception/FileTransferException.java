/*
 * Stand-in for the Zehon file transfer library's com.zehon.exception.FileTransferException, the
 * checked exception its SFTPClient throws when a transfer fails.
 */
package com.zehon.exception;

public class FileTransferException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileTransferException(String message, Throwable cause) {
		super(message, cause);
	}
}
