/*
 * Wraps two private SharedPreferences files: one for user and session values, and one for business
 * values that clearBusinessData wipes in a single call. Writes choose the typed setter from the
 * value's runtime class, and reads choose the typed getter from the default's class. A key must
 * therefore be read with a default of the same type it was written with. Every write uses commit,
 * so it is stored by the time the call returns.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取。
 * 用户/会话数据存在 FILE_NAME；考试、课程等业务数据存在 BUSINESS_FILE_NAME（清除缓存时整体清空）。
 * 取值的类型由默认值决定：Boolean / Integer / Long / Float / String。
 */
public class SpUtils {

    public static final String FILE_NAME = "share_data";
    public static final String BUSINESS_FILE_NAME = "business_share_data";

    private static SharedPreferences sp(Context context, String name) {
        // Going through the application context returns the same preferences file whichever
        // Activity or Service context is passed in.
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        put(sp(context, FILE_NAME), key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return get(sp(context, FILE_NAME), key, defaultObject);
    }

    public static boolean contains(Context context, String key) {
        return sp(context, FILE_NAME).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context, FILE_NAME).edit().remove(key).commit();
    }

    public static void putBusinessData(Context context, String key, Object object) {
        put(sp(context, BUSINESS_FILE_NAME), key, object);
    }

    public static Object getBusinessData(Context context, String key, Object defaultObject) {
        return get(sp(context, BUSINESS_FILE_NAME), key, defaultObject);
    }

    public static void clearBusinessData(Context context) {
        sp(context, BUSINESS_FILE_NAME).edit().clear().commit();
    }

    private static void put(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value deletes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its toString text and must later be
            // read with a String default.
            editor.putString(key, object.toString());
        }
        editor.commit();
    }

    /**
     * 按默认值的类型读取；存储的类型与默认值不符时返回默认值
     */
    private static Object get(SharedPreferences sp, String key, Object defaultObject) {
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject == null) {
                return sp.getAll().get(key);
            }
        } catch (ClassCastException e) {
            // A type mismatch lands here: a key written as the String "5" and read with default 0
            // makes getInt throw, and the default 0 is returned.
            e.printStackTrace();
        }
        return defaultObject;
    }
}
