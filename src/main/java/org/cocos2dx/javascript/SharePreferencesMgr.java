/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. init must get a
 * context before any put, get or clear call, because all of them use the preferences field that
 * init sets. putValues picks the typed setter from each value's runtime class. Reads return fixed
 * defaults when a key is missing.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesMgr {

    private static SharePreferencesMgr mInstance;
    SharedPreferences sharedPreferences;

    public static SharePreferencesMgr getInstance() {
        if (mInstance == null) {
            // The null check is repeated inside the class lock so that two threads racing past the
            // first check still create only one instance.
            synchronized (SharePreferencesMgr.class) {
                if (mInstance == null) {
                    mInstance = new SharePreferencesMgr();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        this.sharedPreferences = context.getSharedPreferences("MeowMeow", Context.MODE_PRIVATE);
    }

    /**
     * 添加键值对，如果key为已存在，则替换旧值
     */
    public void putValues(ContentValue... values) {
        // Values that are not String, Integer, Long or Boolean, including null, match no branch
        // and are skipped without notice; each matching put is committed at once.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (ContentValue value : values) {
            if (value.value instanceof String) {
                editor.putString(value.key, value.value.toString()).commit();
            }
            if (value.value instanceof Integer) {
                editor.putInt(value.key, Integer.parseInt(value.value.toString())).commit();
            }
            if (value.value instanceof Long) {
                editor.putLong(value.key, Long.parseLong(value.value.toString())).commit();
            }
            if (value.value instanceof Boolean) {
                editor.putBoolean(value.key, Boolean.parseBoolean(value.value.toString())).commit();
            }
        }
        editor.apply();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public int getInt(String key) {
        // A missing key reads as -1 here, -1L for longs, false for booleans and null for strings,
        // so a stored -1 or false looks the same as no value.
        return sharedPreferences.getInt(key, -1);
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, -1L);
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 清除本地存储
     */
    public void clear() {
        // commit writes the cleared file synchronously before returning.
        sharedPreferences.edit().clear().commit();
    }

    public static class ContentValue {
        String key;
        Object value;

        public ContentValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
