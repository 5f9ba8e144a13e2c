// Stand-in for xUtils 2 (com.lidroid.xutils): headers and body fields of one request. The body is
// url-encoded UTF-8 form data, or multipart/form-data once a File has been added.
package com.lidroid.xutils.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private static final String BOUNDARY = "----xutils-stand-in-boundary";

	private final List<HeaderItem> headers = new ArrayList<HeaderItem>();
	private final List<String[]> fields = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();

	public void addHeader(String name, String value) {
		headers.add(new HeaderItem(new Header(name, value)));
	}

	public void addBodyParameter(String name, String value) {
		fields.add(new String[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		files.add(new Object[] { name, file });
	}

	public List<HeaderItem> getHeaders() {
		return headers;
	}

	/** 按当前参数生成请求体 */
	public Entity getEntity() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (files.isEmpty()) {
			for (String[] f : fields) {
				if (out.size() > 0) {
					out.write('&');
				}
				out.write((URLEncoder.encode(f[0], "UTF-8") + "=" + URLEncoder.encode(f[1], "UTF-8")).getBytes("UTF-8"));
			}
			return new Entity("application/x-www-form-urlencoded; charset=UTF-8", out.toByteArray());
		}
		for (String[] f : fields) {
			writePartHead(out, "name=\"" + f[0] + "\"", "text/plain; charset=UTF-8");
			out.write(f[1].getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Object[] f : files) {
			File file = (File) f[1];
			writePartHead(out, "name=\"" + f[0] + "\"; filename=\"" + file.getName() + "\"", "application/octet-stream");
			// Reads each file whole into memory, whereas the library's multipart entity streams
			// file contents as the request is written.
			out.write(Files.readAllBytes(file.toPath()));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return new Entity("multipart/form-data; boundary=" + BOUNDARY, out.toByteArray());
	}

	private static void writePartHead(ByteArrayOutputStream out, String disposition, String type) throws IOException {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition
				+ "\r\nContent-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
	}

	public static class Entity {

		public final String contentType;
		public final byte[] bytes;

		Entity(String contentType, byte[] bytes) {
			this.contentType = contentType;
			this.bytes = bytes;
		}

		public InputStream getContent() throws IOException {
			return new ByteArrayInputStream(bytes);
		}
	}

	public static class HeaderItem {

		public final Header header;

		HeaderItem(Header header) {
			this.header = header;
		}
	}

	public static class Header {

		private final String name;
		private final String value;

		Header(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
