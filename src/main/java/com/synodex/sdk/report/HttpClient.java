package com.synodex.sdk.report;

import com.synodex.sdk.ads.AdLogger;
import com.synodex.sdk.ads.FYAdSDK;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

import org.json.JSONObject;

public class HttpClient {

	/**
	 * Manifest meta-data that holds the report server's address.
	 */
	public static final String REPORT_URL_KEY = "com.synodex.sdk.REPORT_URL";

	/**
	 * Posts the JSON text to the report server; returns its JSON answer, or null when the post
	 * fails or the answer is not JSON.
	 */
	public static JSONObject postJson(String json) {
		HttpURLConnection conn = null;
		try {
			// The address is read from the manifest on every post. Without it, no URL can be built
			// and null is returned.
			String url = CommonUtils.getMetaDataString(FYAdSDK.getInstance().getActivity(), REPORT_URL_KEY);
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts and doOutput must be set before getOutputStream connects.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream os = conn.getOutputStream();
			os.write(json.getBytes("UTF-8"));
			os.close();
			// Any status but 200 gives null, the same as a network error, so callers cannot tell
			// them apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// A body that is not a JSON object throws and is also answered with null.
			return new JSONObject(read(conn, "UTF-8"));
		} catch (Exception e) {
			AdLogger.log("HttpClient", "post error " + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * GETs the url; returns the body, or null on any failure.
	 */
	public static String fetch(String url, String charset, int timeoutMs) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The charset is the caller's, and a wrong one garbles the text without failing.
			return read(conn, charset);
		} catch (Exception e) {
			AdLogger.log("HttpClient", "fetch error " + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static String read(HttpURLConnection conn, String charset) throws Exception {
		InputStream is = conn.getInputStream();
		try {
			return CommonUtils.readStream(is, charset);
		} finally {
			// The stream is closed even when reading throws; the caller's finally then
			// disconnects.
			is.close();
		}
	}

	/**
	 * This device's first non-loopback address, or null when it has none.
	 */
	public static String getClientIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Link-local addresses are skipped too, so an interface with only fe80:: or
					// 169.254.x.x addresses gives none. The first hit follows the system's
					// interface order.
					if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
