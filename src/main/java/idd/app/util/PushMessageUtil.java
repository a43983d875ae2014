/*
 * Sends HTTP requests through HttpURLConnection and reads the body with readBody. open gives each
 * connection 15-second connect and read timeouts and also serves FileUtil.download. Any failure,
 * including a status of 400 or more that makes getInputStream throw, comes back as null.
 */
package idd.app.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls to the operator's server. Both return the response body, or null on any failure;
 * they never throw.
 */
public class PushMessageUtil {

	public static String getPOSTResponse(String url, String json, String charset) {
		try {
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The header names the same charset the body is encoded in.
			conn.setRequestProperty("Content-Type", "application/json; charset=" + charset);
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes(charset));
			out.close();
			return readBody(conn, charset);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * GET of url followed by query, for example "?id=3".
	 */
	public static String sendGetResponse(String url, String query, String charset) {
		try {
			// query is appended as it stands, so it must start with "?" and be URL-encoded
			// already.
			return readBody(open(url + query), charset);
		} catch (Exception e) {
			return null;
		}
	}

	static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	private static String readBody(HttpURLConnection conn, String charset) throws Exception {
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				body.write(buf, 0, n);
			in.close();
			return body.toString(charset);
		} finally {
			// disconnect runs in finally, whether the read ends or throws.
			conn.disconnect();
		}
	}
}
