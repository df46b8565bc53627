/*
 * Holds one boolean flag, read through isPay and written through setPay; it defaults to false.
 */
package com.obmetia.iov.driver.bean;

public class EventAgencyPay {

    boolean isPay;

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isPay() {
        return isPay;
    }
}
