/*
 * Reads single typed values out of a JSON object string, returning the caller's default instead of
 * throwing. Each call parses the whole string again, so reading several keys from one large
 * payload repeats the parse.
 */
package com.cyvevex.pay.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADJson {
    private static ADJson instance;
    public static ADJson getInstance(){
        if(instance==null)
            instance=new ADJson();
        return instance;
    }
    /**
     * Falls back to defaultVal when data is not a JSON object or the key is missing. The typed
     * getters also throw JSONException, and so fall back, when the value cannot be converted, e.g.
     * getInt on "abc".
     */
    public String getString(String data,String key,String defaultVal){
        try {
            JSONObject json=new JSONObject(data);
            return  json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public boolean getBool(String data,String key,boolean defaultVal){
        try {
            JSONObject json=new JSONObject(data);
            return  json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public int getInt(String data,String key, int defaultVal){
        try {
            JSONObject json=new JSONObject(data);
            return  json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public double getDouble(String data,String key, double defaultVal){
        try {
            JSONObject json=new JSONObject(data);
            return  json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * An unparsable string yields an empty array, so callers can iterate without a null check.
     */
    public JSONArray getJsonArray(String json){
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }
}
