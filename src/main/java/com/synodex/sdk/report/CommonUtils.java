/*
 * Stateless helpers shared by the app and the SDK: JSON getters that return null or 0 instead of
 * throwing, blank and trim checks that treat the literal "null" as empty, display conversions,
 * manifest metadata, a system property lookup, asset reading, and network and process queries.
 * Most catch exceptions and return a default.
 */
package com.synodex.sdk.report;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONObject;

public class CommonUtils {

	public static int dpToPx(Context context, float dps) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 is 27.5 +
		// 0.5 = 28.
		return (int) (dps * displayMetrics.density + 0.5f);
	}

	public static int screenHeightDp(Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Truncates toward zero.
		return (int) (displayMetrics.heightPixels / displayMetrics.density);
	}

	public static Object getJsonValue(JSONObject jo, String key) {
		try {
			if (jo != null && jo.has(key)) {
				return jo.get(key);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean isBlank(String str) {

		// Null, "null" and whitespace-only strings all count as blank.
		String trimmed = trimToEmpty(str);

		return trimmed == null || "".equals(trimmed.trim());

	}

	public static String getMetaDataString(Context context, String key) {
		String str = "";
		try {
			Bundle metaData = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				Object obj = metaData.get(key);
				// Strings are trimmed, booleans become "1" or "0" and integers become decimal
				// text; a missing key or another type, such as a float, yields "". A manifest
				// value of true gives "1".
				if ((obj instanceof String)) {
					str = trimToEmpty(metaData.getString(key));
				} else if ((obj instanceof Boolean)) {
					str = ((Boolean) obj).booleanValue() ? "1" : "0";
				} else if ((obj instanceof Integer)) {
					str = String.valueOf(obj);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}


    /**
     * Returns only the first output line, or null when the command cannot be started; the reader
     * is closed and the process destroyed.
     */
    public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		InputStreamReader ir = null;
		Process p = null;

		try {
			// Runs the Android getprop shell command for the property.
			p = Runtime.getRuntime().exec("getprop " + propName);
			ir = new InputStreamReader(p.getInputStream());
			input = new BufferedReader(ir);
			line = input.readLine();
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (ir != null) {
				try {
					ir.close();
				} catch (Exception e) {
				}
			}
			if (p != null) {
				p.destroy();
			}
		}

		return line;
	}

	/**
	 * Null, non-numeric and out-of-range text all give 0: "12a" gives 0 and "2147483648" gives 0.
	 * AdLogRetryTask relies on this when it reads the attempt prefix.
	 */
	public static int parseIntOrZero(String str) {
		if (str == null) {
			return 0;
		}

		try {
			return Integer.parseInt(str);
		} catch (Exception ex) {
			return 0;
		}
	}

	public static String getJsonString(JSONObject jo, String key) {

		try {
			if (jo != null && jo.has(key)) {
				// org.json getString converts non-string values to text, so a stored number 5
				// comes back as "5".
				return jo.getString(key);
			}

		} catch (Exception e) {
		}

		return null;
	}

	public static JSONObject getJsonObject(JSONObject jo, String key) {

		try {
			if (jo != null && jo.has(key)) {
				// A value that isn't a JSON object throws inside the try, so the result is null.
				return jo.getJSONObject(key);
			}
		} catch (Exception e) {
		}

		return null;
	}

	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// False when there is no active network or the lookup throws.
			if (info != null) {
				return info.isAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String trimToEmpty(String str) {
		// The literal "null" string is treated as null and becomes "".
		if (str == null || "null".equals(str))
			return "";
		else
			return str.trim();
	}

	public static final int[] toIntArray(List<Integer> list) {
		int[] ret = new int[list.size()];
		for (int i = 0, n = list.size(); i < n; i++) {
			// Unboxing throws NullPointerException on a null element.
			ret[i] = list.get(i);
		}
		return ret;
	}

	public static int[] copyArray(int[] data) {
		// Null or empty input gives a new empty array; otherwise the result is an independent
		// copy.
		if (data == null || data.length == 0) {
			return new int[]{};
		}
		int[] newData = new int[data.length];
		System.arraycopy(data, 0, newData, 0, data.length);
		return newData;
	}
	/**
	 * Returns null if the asset cannot be opened or decoded; the stream is closed after reading.
	 */
	public static String readAssetText(Context context, String name,
			String encoding) {
		String text = null;
		try (InputStream is = context.getResources().getAssets().open(name)) {
			text = readStream(is, encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	public static String readStream(InputStream is, String encoding)
			throws Exception {
		// Reads to the end in 1024-char chunks and does not close the stream; readAssetText closes
		// it with try-with-resources. An unsupported encoding name throws.
		StringBuffer buff = new StringBuffer();
		InputStreamReader isr = new InputStreamReader(is, encoding);
		char[] cbuf = new char[1024];
		int len = 0;
		while ((len = isr.read(cbuf)) != -1) {
			buff.append(cbuf, 0, len);
		}
		return buff.toString();
	}

	public static int getJsonInt(JSONObject jsonObject, String key) {
		try {
			if (jsonObject != null && jsonObject.has(key)) {
				// A missing key or a non-numeric value gives 0, the same as a real 0, so the
				// status checks treat both as failure; numeric strings such as "1" convert to 1.
				return jsonObject.getInt(key);
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public static String getAppName(Context context) {

		ApplicationInfo applicationInfo = context.getApplicationInfo();
		PackageManager packageManager = context.getPackageManager();
		// Has no exception handling of its own, unlike most helpers here.
		CharSequence charSequence = applicationInfo.loadLabel(packageManager);

		return charSequence.toString();
	}

	/**
	 * The name of the process this code runs in, or null when the system does not list it.
	 */
	public static String getProcessName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
			if (infos != null) {
				for (ActivityManager.RunningAppProcessInfo info : infos) {
					// Matches the running process by pid.
					if (info.pid == android.os.Process.myPid()) {
						return info.processName;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
