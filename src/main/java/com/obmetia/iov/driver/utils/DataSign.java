package com.obmetia.iov.driver.utils;

import android.content.Context;

/**
 * 数据签名
 */

public class DataSign {
    /**
     * base64 加密
     */
    public static String encodeValue(String value) {
        return Base64Utils.EncodesBase64(value);
    }

    /**
     * hmacsha1加密
     *
     * @param input 原始输入字符串
     * @param key   密钥
     */
    public static String getHmacSha1(String input, String key) throws Exception {
        return HMACSHA1.HmacSHA1Encrypt(input, key);
    }

    /**
     * 获取消息签名
     */
    public static String getSign(String encodeStr, Context context) {
        // Index 0 is placed in the signature as it is; index 1 is used only as the HMAC key.
        String accessKey = SharedPreferencesUtils.getKey(context)[0]; // 获取公钥Key
        String secretKey = SharedPreferencesUtils.getKey(context)[1]; // 获取私钥Key

        String payload = encodeValue(encodeStr); // base64

        String hmac = "";
        try {
            // If the HMAC fails, this stays empty and the result still has the form
            // ":accessKey:payload".
            hmac = getHmacSha1(payload, secretKey); // HMACSHA1
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Format is hexHMAC:accessKey:payload. The HMAC covers the Base64 text, padding and line
        // breaks included, and that same text is sent.
        return hmac + ":" + accessKey + ":" + payload;
    }

}
