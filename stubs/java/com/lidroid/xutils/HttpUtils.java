// Stand-in for xUtils 2 (com.lidroid.xutils): a small HTTP client on HttpURLConnection. send() runs on
// a background thread, retries I/O errors as configured and calls back on the Android main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private int retryCount = 0;
	private int connectTimeout = 15000;
	private int readTimeout = 15000;

	public HttpUtils configRequestRetryCount(int count) {
		retryCount = count;
		return this;
	}

	public HttpUtils configTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		readTimeout = timeout;
		return this;
	}

	/** 不做缓存：每次 GET 都请求服务器 */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	/**
	 * Returns nothing and takes only String callbacks, unlike the xUtils 2 send, which is generic
	 * and returns an HttpHandler that can cancel the request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpException error = null;
				String msg = null;
				for (int i = 0; i <= retryCount; i++) {
					try {
						final String result = execute(method, url, params);
						deliver(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(new ResponseInfo<String>(result));
							}
						});
						return;
					} catch (HttpException e) {
						error = e;
						msg = e.getMessage();
						break;
					} catch (IOException e) {
						error = new HttpException(e);
						msg = e.getMessage();
					}
				}
				final HttpException finalError = error;
				final String finalMsg = msg;
				deliver(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(finalError, finalMsg);
					}
				});
			}
		}).start();
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(method.name());
			for (RequestParams.HeaderItem item : params.getHeaders()) {
				conn.setRequestProperty(item.header.getName(), item.header.getValue());
			}
			if (method == HttpRequest.HttpMethod.POST) {
				RequestParams.Entity entity = params.getEntity();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", entity.contentType);
				OutputStream out = conn.getOutputStream();
				out.write(entity.bytes);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void deliver(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
