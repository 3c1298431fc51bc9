/*
 * Static helpers that read and write typed values in private SharedPreferences files, with the
 * file name chosen by the caller. Readers fall back to false, "", 0 or 0L when a key is missing.
 * Writers use commit, so the value is written to disk before the call returns. MainActivity keeps
 * its launch counter and splash timestamp in the KEY_GAME_INFO file.
 */
package com.pribenia.idlestatue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

public class SharedPreferencesUtils {

    /**
     * File name under which MainActivity stores "enterNum" and "splash_show_timestamp".
     */
    public static final String KEY_GAME_INFO = "game_info";
    public static final String KEY_CONFIG = "config";


    /**
     * 获取SharedPreferences中key对应的布尔值
     */
    public static boolean getBoolean(Context context, String preferencesName,
                                     String key) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException;
        // this reader and the other typed readers do not catch it.
        return context.getSharedPreferences(preferencesName, context.MODE_PRIVATE)
                .getBoolean(key, false);

    }

    /**
     * 获取SharedPreferences中key对应的String值
     */
    public static String getString(Context context, String preferencesName,
                                   String key) {
        // The "" default can't be told apart from a stored empty string; use exists to check for
        // the key.
        return context.getSharedPreferences(preferencesName, context.MODE_PRIVATE)
                .getString(key, "");

    }

    /**
     * 获取SharedPreferences中key对应的Int值
     */
    public static int getInt(Context context, String preferencesName, String key) {
        // MainActivity relies on the 0 default to detect the first launch.
        return context.getSharedPreferences(preferencesName, context.MODE_PRIVATE)
                .getInt(key, 0);

    }

    public static long getLong(Context context, String preferencesName, String key) {
        // The 0 default makes a missing timestamp look like one from long ago.
        return context.getSharedPreferences(preferencesName, context.MODE_PRIVATE)
                .getLong(key, 0);

    }

    /**
     * 将键值对保存到SharedPreferences中
     */
    public static void setBoolean(Context context, String preferencesName,
                                  String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                context.MODE_PRIVATE);
        // commit writes synchronously and blocks the calling thread on disk I/O; its success flag
        // is ignored.
        sp.edit().putBoolean(key, value).commit();

    }

    /**
     * 将键值对保存到SharedPreferences中
     */
    public static void setInt(Context context, String preferencesName,
                              String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();

    }

    /**
     * 将键值对保存到SharedPreferences中
     */
    public static void setLong(Context context, String preferencesName,
                              String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();

    }

    /**
     * 将非空的键值对保存到SharedPreferences中
     */
    public static void setString(Context context, String preferencesName,
                                 String key, String value) {
        // A null or empty value is skipped and any earlier value is kept, so setString cannot
        // clear a key; delete does that.
        if (!TextUtils.isEmpty(value)) {
            SharedPreferences sp = context.getSharedPreferences(preferencesName,
                    context.MODE_PRIVATE);
            sp.edit().putString(key, value).commit();
        }
    }

    public static boolean exists(Context context,
                                 String preferencesName, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(preferencesName,
                    context.MODE_PRIVATE);
            // True only when the key is present; any exception gives false.
            return sp.contains(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static void delete(Context context,
                              String preferencesName, String key) {
        try {
            // Removing a key that is absent changes nothing.
            context.getSharedPreferences(preferencesName,
                    context.MODE_PRIVATE).edit().remove(key).commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Map<String, String> getAllString(Context context,
                                                   String preferencesName) {
        // Stays null if reading fails, so callers must handle a null map.
        Map<String, String> values = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(preferencesName,
                    context.MODE_PRIVATE);
            // The cast is unchecked: entries stored as int, long or boolean remain those types and
            // throw ClassCastException only when read as String.
            values = (Map<String, String>) sp.getAll();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return values;
    }


}
