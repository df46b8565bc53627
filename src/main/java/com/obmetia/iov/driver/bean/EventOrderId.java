package com.obmetia.iov.driver.bean;

/** EventBus event: the order now in delivery. */
public class EventOrderId {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
