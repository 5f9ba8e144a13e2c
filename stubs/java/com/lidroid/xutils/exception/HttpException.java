// Stand-in for xUtils 2 (com.lidroid.xutils): the error handed to RequestCallBack.onFailure
// (an HTTP status of 300 or more, or the I/O error of the last try).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	/**
	 * The status stays only in the message; xUtils' HttpException also holds it for
	 * getExceptionCode.
	 */
	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
