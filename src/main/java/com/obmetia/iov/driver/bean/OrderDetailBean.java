/*
 * Read-only holder for one order's full detail: identifiers, three long time values, contact
 * strings, remarks, car type, extras, destinations, amounts, agency payment, a receipt string and
 * a nested comment. Nothing here assigns the fields, so every value reads 0, false or null until
 * set from outside.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

/** Response of orderDetail. */
public class OrderDetailBean {
    private int id;
    private String number;
    /**
     * Three separate long values, useTime, createTime and confirmTime; any one left unset reads 0.
     */
    private long useTime;
    private long createTime;
    private long confirmTime;
    private int urgency;
    private String phone;
    private String linkman;
    private String consignee;
    private String consigneephone;
    private String customerRemark;
    private String carType;
    private List<String> extras;
    /**
     * The same DestinationsBean type used by the active orders and the paged order records.
     */
    private List<DestinationsBean> destinations;
    private double futureAmount;
    private double totalAmount;
    private boolean agencyPay;
    /**
     * A double here but a float in CountBean.OrdersBean and OrdersBean.RecordsBean, so moving a
     * value from here into those narrows it.
     */
    private double agencyAmount;
    private String receipt;
    /**
     * Null until set from outside; check it before reading commentPoint or commentRemark.
     */
    private CommentBean comment;

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public long getUseTime() {
        return useTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public int getUrgency() {
        return urgency;
    }

    public String getPhone() {
        return phone;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneephone() {
        return consigneephone;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public String getCarType() {
        return carType;
    }

    public List<String> getExtras() {
        return extras;
    }

    public List<DestinationsBean> getDestinations() {
        return destinations;
    }

    public double getFutureAmount() {
        return futureAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public boolean isAgencyPay() {
        return agencyPay;
    }

    public double getAgencyAmount() {
        return agencyAmount;
    }

    public String getReceipt() {
        return receipt;
    }

    public CommentBean getComment() {
        return comment;
    }

    public static class CommentBean {
        private int commentPoint;
        private String commentRemark;

        public int getCommentPoint() {
            return commentPoint;
        }

        public String getCommentRemark() {
            return commentRemark;
        }
    }
}
