/*
 * Groups an agency flag and amount, a list of destinations and two float amounts named total and
 * operator into one object. Nothing is computed or validated. The list is stored by reference, so
 * later changes the caller makes to it show through getDestinationsBeanList.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

public class EventBusUpdateAddress {
    private boolean agency;
    private float agencyAmount;
    /**
     * These three fields are package-private, unlike agency and agencyAmount, so same-package code
     * can read or replace them without the accessors.
     */
    List<DestinationsBean> destinationsBeanList;
    float total;
    float operator;

    public void setAgency(boolean agency) {
        this.agency = agency;
    }

    public void setAgencyAmount(float agencyAmount) {
        this.agencyAmount = agencyAmount;
    }

    public boolean isAgency() {
        return agency;
    }

    public float getAgencyAmount() {
        return agencyAmount;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setOperator(float operator) {
        this.operator = operator;
    }

    public void setDestinationsBeanList(List<DestinationsBean> destinationsBeanList) {
        this.destinationsBeanList = destinationsBeanList;
    }

    public float getTotal() {
        return total;
    }

    public float getOperator() {
        return operator;
    }

    public List<DestinationsBean> getDestinationsBeanList() {
        return destinationsBeanList;
    }
}
