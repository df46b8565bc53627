/*
 * Wraps one boolean flag that is given at construction and can be changed afterwards through
 * setOutLogin.
 */
package com.obmetia.iov.driver.bean;

public class EventBusOutLogin {

    private boolean isOutLogin;

    public EventBusOutLogin(boolean isOutLogin) {
        this.isOutLogin = isOutLogin;
    }

    public void setOutLogin(boolean outLogin) {
        isOutLogin = outLogin;
    }

    public boolean isOutLogin() {
        return isOutLogin;
    }
}
