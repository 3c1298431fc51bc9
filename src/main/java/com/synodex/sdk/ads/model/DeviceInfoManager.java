/*
 * Holds one process-wide device record that is filled in steps. load takes the package name and
 * version from a Context, and update and the setters add the rest. toJson writes everything out
 * together with the fixed SDK version. Fields still null are left out of the JSON, because
 * JSONObject.put with a null value removes the key, while gameId is sent as 0 until it is set.
 */
package com.synodex.sdk.ads.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * The device and app description sent with every report.
 */
public class DeviceInfoManager {
    static final String SDK_VERSION = "1.0";
    static DeviceInfoManager instance;

    String packageName;
    String appVersion;
    int gameId;
    /**
     * Defaults to the creation time in whole seconds; for example, a clock reading of 12345678 ms
     * gives "12345". setSessionId replaces it.
     */
    String sessionId = String.valueOf(System.currentTimeMillis() / 1000);
    String countryCode;
    String country;
    String clientIp;

    public static synchronized DeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    public void load(Context context) {
        packageName = context.getPackageName();
        try {
            // If the package lookup fails, appVersion stays null and the error is only printed.
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps what the country lookup found: an address literal is the client address, any other
     * text the country name.
     */
    public void update(String value) {
        // A null lookup result leaves both clientIp and country as they were.
        if (value == null) {
            return;
        }
        if (value.matches("[0-9.]+|[0-9a-fA-F:]*:[0-9a-fA-F:.]*")) {
            clientIp = value;
        } else {
            country = value;
        }
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("packageName", packageName);
        jo.put("appVersion", appVersion);
        jo.put("sdkVersion", SDK_VERSION);
        jo.put("gameId", gameId);
        jo.put("sessionId", sessionId);
        jo.put("countryCode", countryCode);
        jo.put("country", country);
        jo.put("clientIp", clientIp);
        return jo;
    }
}
