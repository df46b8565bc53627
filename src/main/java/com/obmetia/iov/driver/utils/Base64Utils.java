/*
 * Wraps Android's Base64 in URL-safe mode, so '-' and '_' stand in for '+' and '/'; the variants
 * differ only in padding and line breaks.
 */
package com.obmetia.iov.driver.utils;

import android.util.Base64;

/**
 * Base64编码工具类
 */

public class Base64Utils {

    /**
     * 加密base64
     */
    public static String EncodesBase64(String s) {
        // The string is turned into bytes with the platform default charset, and the output keeps
        // '=' padding and line breaks.
        return Base64.encodeToString(s.getBytes(), Base64.URL_SAFE);
    }

    public static String EncodesBase64(byte[] bytes) {
        // Strips '=' padding but, unlike EncodesBase64NoWrap, keeps the line breaks.
        return Base64.encodeToString(bytes, Base64.URL_SAFE).replace("=", "");
    }

    /**
     * 转为base64加密串
     */
    public static String EncodesBase64NoWrap(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
