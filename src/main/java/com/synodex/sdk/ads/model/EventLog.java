/*
 * Plain data holder: toJson writes the four fields under keys of the same names, and a null
 * productName leaves that key out.
 */
package com.synodex.sdk.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One game event log entry; eventType 1 is a purchase.
 */
public class EventLog {
    public int eventType;
    public double buyMoney;
    public String productName;
    public int count;

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("eventType", eventType);
        jo.put("buyMoney", buyMoney);
        jo.put("productName", productName);
        jo.put("count", count);
        return jo;
    }
}
