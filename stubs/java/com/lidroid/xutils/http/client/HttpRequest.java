// Stand-in for xUtils 2 (com.lidroid.xutils): holds the request method names used by HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/**
	 * Only GET and POST here; xUtils also lists PUT, DELETE and other methods.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
