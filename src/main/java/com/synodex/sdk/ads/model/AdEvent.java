/*
 * Plain data holder: toJson writes each int field under a key of the same name into a flat
 * JSONObject. Nothing is checked or derived, so any field left unset is sent as 0.
 */
package com.synodex.sdk.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad log entry: which ad (type, network, sub-platform, place, position) and what happened to it.
 */
public class AdEvent {
    public int adType;
    public int platform;
    public int subPlatform;
    public int place;
    public int position;
    public int status;
    public int code;
    public int loaded;
    public int shown;
    public int impression;
    public int clicked;
    public int rewarded;
    public int completed;
    public int maxRequestReached;
    public int loadedTimeout;
    public int platformIndex;

    /**
     * A fresh object is built on each call, so later changes to the fields do not affect JSON
     * already returned.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("adType", adType);
        jo.put("platform", platform);
        jo.put("subPlatform", subPlatform);
        jo.put("place", place);
        jo.put("position", position);
        jo.put("status", status);
        jo.put("code", code);
        jo.put("loaded", loaded);
        jo.put("shown", shown);
        jo.put("impression", impression);
        jo.put("clicked", clicked);
        jo.put("rewarded", rewarded);
        jo.put("completed", completed);
        jo.put("maxRequestReached", maxRequestReached);
        jo.put("loadedTimeout", loadedTimeout);
        jo.put("platformIndex", platformIndex);
        return jo;
    }
}
