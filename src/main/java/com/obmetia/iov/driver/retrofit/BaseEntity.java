/*
 * Generic wrapper: success, code and msg describe the outcome, and data holds the payload of type
 * T, null when unset.
 */
package com.obmetia.iov.driver.retrofit;

/** Response envelope: {"success", "code", "msg", "data"}. */
public class BaseEntity<T> {
    private boolean success;
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
