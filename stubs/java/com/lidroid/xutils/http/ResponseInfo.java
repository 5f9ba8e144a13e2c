// Stand-in for xUtils 2 (com.lidroid.xutils): a successful answer; result is the body text (UTF-8).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * Only the body here; the xUtils class also carries status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
