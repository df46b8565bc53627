/*
 * Stores the login session and the driver's profile as strings in one private SharedPreferences
 * file and reads them back as fixed-position arrays. saveKey and saveUser both write the id key,
 * so whichever runs later wins. Avatar and plate are set only by their change methods and read as
 * null until then. Every write uses apply, which updates the in-memory values at once and saves to
 * disk in the background, so a read right after a write sees the new value.
 */
package com.obmetia.iov.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keys and user data kept after login.
 * getKey: [0] access key, [1] secret key, [2] id.
 * getUser: [0] nick name, [1] mobile, [2] id, [3] email, [4] avatar URL, [5] plate.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "driver";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveKey(String accessKey, String secretKey, String id, Context context) {
        sp(context).edit().putString("accessKey", accessKey).putString("secretKey", secretKey)
                .putString("id", id).apply();
    }

    public static String[] getKey(Context context) {
        SharedPreferences sp = sp(context);
        // Absent keys come back as null, so a missing session shows as a null access key in slot
        // 0.
        return new String[]{sp.getString("accessKey", null), sp.getString("secretKey", null),
                sp.getString("id", null)};
    }

    public static void saveUser(String id, String mobile, String email, String nickName, Context context) {
        sp(context).edit().putString("id", id).putString("mobile", mobile).putString("email", email)
                .putString("nickName", nickName).apply();
    }

    public static String[] getUser(Context context) {
        SharedPreferences sp = sp(context);
        return new String[]{sp.getString("nickName", null), sp.getString("mobile", null),
                sp.getString("id", null), sp.getString("email", null), sp.getString("avatar", null),
                sp.getString("plate", null)};
    }

    public static void changeUserName(String name, Context context) {
        sp(context).edit().putString("nickName", name).apply();
    }

    public static void changeMobile(String mobile, Context context) {
        sp(context).edit().putString("mobile", mobile).apply();
    }

    public static void changeAvatar(String avatar, Context context) {
        sp(context).edit().putString("avatar", avatar).apply();
    }

    public static void changePlate(String plate, Context context) {
        sp(context).edit().putString("plate", plate).apply();
    }

    /** Logout: removes keys and user data. */
    public static void deleteSharedPreferences(Context context) {
        // clear empties the whole file, so both getKey and getUser return arrays of nulls
        // afterwards.
        sp(context).edit().clear().apply();
    }
}
