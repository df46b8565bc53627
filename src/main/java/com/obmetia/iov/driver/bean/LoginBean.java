/*
 * Holds the account's id, mobile, email and nickname, with its access and secret key pair nested
 * in KeysBean. Neither class assigns its own fields, so every value reads null until something
 * outside sets it, and keys itself may be null.
 */
package com.obmetia.iov.driver.bean;

/** Response of login. */
public class LoginBean {
    private KeysBean keys;
    private String id;
    private String mobile;
    private String email;
    private String nickName;

    public KeysBean getKeys() {
        return keys;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public static class KeysBean {
        private String accessKey;
        private String secretKey;

        public String getAccessKey() {
            return accessKey;
        }

        public String getSecretKey() {
            return secretKey;
        }
    }
}
