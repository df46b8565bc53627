package com.obmetia.iov.driver.retrofit;

import java.util.List;

/** Response envelope whose data is a list: {"success", "code", "msg", "data": [...]}. */
public class BaseArrayEntity<T> {
    private boolean success;
    private int code;
    private String msg;
    private List<T> data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
