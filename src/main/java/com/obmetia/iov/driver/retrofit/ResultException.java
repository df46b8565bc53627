/*
 * Carries a numeric result code, which BaseObserver reports as its onError message.
 */
package com.obmetia.iov.driver.retrofit;

public class ResultException extends Exception {
    private int code;

    public ResultException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
