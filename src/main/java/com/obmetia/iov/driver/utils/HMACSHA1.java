/*
 * Computes an HMAC-SHA1 of a text under a text key, both taken as UTF-8 bytes, and returns the
 * digest as uppercase hex.
 */
package com.obmetia.iov.driver.utils;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMACSHA1 加密算法
 */

public class HMACSHA1 {

    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";


    public static String HmacSHA1Encrypt(String encryptText,
                                         String encryptKey) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKey secretKey = new SecretKeySpec(data, MAC_NAME);
        // 生成一个指定Mac算法 的 Mac对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 Mac对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);
        //完成 Mac 操作

        byte[] rawHmac = mac.doFinal(text);

        StringBuffer buf = new StringBuffer();
        for (byte b : rawHmac) {
            // %02X prints each byte as two unsigned hex digits (-1 becomes FF), so the 20-byte
            // digest always yields 40 characters.
            buf.append(String.format("%02X", b));
        }
        return buf.toString();
    }


}
