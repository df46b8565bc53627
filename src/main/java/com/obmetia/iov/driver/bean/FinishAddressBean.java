/*
 * Describes the charges of a finished order: base, mileage, waiting, total and commission amounts.
 * It also holds a numeric order id, a separate string id, the order number, the agency flag and
 * amount, a finish flag and the destinations list. It only stores values. No amount is derived
 * from the others, so getTotalAmount returns whatever was set, not the sum of the parts. All
 * amounts are float and carry binary rounding; for example, 0.1f plus 0.2f is not exactly 0.3f.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

public class FinishAddressBean {

    private float baseAmount;//起步价
    private float mileageAmount;//里程费用
    private float waitAmount;//等待费用
    private float totalAmount;//实际费用
    private float operatorAmount;//佣金
    private int orderId;//订单id

    /**
     * Defaults to false; only setFinish changes it.
     */
    private boolean finish;
    private boolean agency;
    private float agencyAmount;
    private String orderNo;
    private List<DestinationsBean> destinations;
    /**
     * Kept apart from the int orderId: this id is a string, and neither field is filled from the
     * other.
     */
    private String id;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(float baseAmount) {
        this.baseAmount = baseAmount;
    }

    public float getMileageAmount() {
        return mileageAmount;
    }

    public void setMileageAmount(float mileageAmount) {
        this.mileageAmount = mileageAmount;
    }

    public float getWaitAmount() {
        return waitAmount;
    }

    public void setWaitAmount(float waitAmount) {
        this.waitAmount = waitAmount;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getOperatorAmount() {
        return operatorAmount;
    }

    public void setOperatorAmount(float operatorAmount) {
        this.operatorAmount = operatorAmount;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public List<DestinationsBean> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<DestinationsBean> destinations) {
        this.destinations = destinations;
    }

    public void setAgency(boolean agency) {
        this.agency = agency;
    }

    public void setAgencyAmount(float agencyAmount) {
        this.agencyAmount = agencyAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAgency() {
        return agency;
    }

    public float getAgencyAmount() {
        return agencyAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getId() {
        return id;
    }
}
