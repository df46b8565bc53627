/*
 * Holds the profile's nickName, mobile, gender and avatar, all as strings; with no setters or
 * constructor here, each reads null until set from outside.
 */
package com.obmetia.iov.driver.bean;

/** Response of getUserInfo. */
public class UserBean {
    private String nickName;
    private String mobile;
    private String gender;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }
}
