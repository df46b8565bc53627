/*
 * Holds the home screen's two counts, an amount, a message flag and the list of active orders,
 * each an OrdersBean. OrdersBean is the mutable, parcelable part: its setters let callers adjust
 * an order, and writeToParcel with the Parcel constructor turn it into a Parcel and back field by
 * field in one fixed sequence, so it can be put into an Intent or Bundle. Destination entries
 * travel through DestinationsBean's own CREATOR.
 */
package com.obmetia.iov.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Response of count: the home screen's figures and active orders. */
public class CountBean {
    private int today;
    private int total;
    private double amount;
    private boolean msgflag;
    /**
     * Never assigned in this class, so it is null until set from outside; check before iterating.
     */
    private List<OrdersBean> orders;

    public int getToday() {
        return today;
    }

    public int getTotal() {
        return total;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isMsgflag() {
        return msgflag;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    /** One active order; travels between screens as a Parcelable. Lists come back as ArrayLists. */
    public static class OrdersBean implements Parcelable {
        private int orderId;
        private String number;
        private int status;
        private int type;
        private int urgency;
        private long time;
        private long createTime;
        private double futureAmount;
        private double totalAmount;
        private double operatorAmount;
        private boolean agency;
        private boolean agencyPay;
        /**
         * A float, unlike the double amounts above, so it is written with writeFloat and read with
         * readFloat to match.
         */
        private float agencyAmount;
        private String phone;
        private String linkman;
        private String consignee;
        private String consigneephone;
        private String customerRemark;
        private String carType;
        private List<String> extras;
        private List<DestinationsBean> destinations;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUrgency() {
            return urgency;
        }

        public void setUrgency(int urgency) {
            this.urgency = urgency;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getFutureAmount() {
            return futureAmount;
        }

        public void setFutureAmount(double futureAmount) {
            this.futureAmount = futureAmount;
        }

        /**
         * totalAmount, operatorAmount and the three agency fields have no setters, so they keep
         * what the object was built with or read from a parcel.
         */
        public double getTotalAmount() {
            return totalAmount;
        }

        public double getOperatorAmount() {
            return operatorAmount;
        }

        public boolean isAgency() {
            return agency;
        }

        public boolean isAgencyPay() {
            return agencyPay;
        }

        public float getAgencyAmount() {
            return agencyAmount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsigneephone() {
            return consigneephone;
        }

        public void setConsigneephone(String consigneephone) {
            this.consigneephone = consigneephone;
        }

        public String getCustomerRemark() {
            return customerRemark;
        }

        public void setCustomerRemark(String customerRemark) {
            this.customerRemark = customerRemark;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public List<String> getExtras() {
            return extras;
        }

        public void setExtras(List<String> extras) {
            this.extras = extras;
        }

        public List<DestinationsBean> getDestinations() {
            return destinations;
        }

        public void setDestinations(List<DestinationsBean> destinations) {
            this.destinations = destinations;
        }

        /**
         * Leaves every field at its default until the setters fill it.
         */
        public OrdersBean() {
        }

        /**
         * 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        // Field order here must match the Parcel constructor.
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A write added, dropped or moved without the same change in the constructor shifts
            // every later read, so values land in the wrong fields or the reads fail.
            dest.writeInt(this.orderId);
            dest.writeString(this.number);
            dest.writeInt(this.status);
            dest.writeInt(this.type);
            dest.writeInt(this.urgency);
            dest.writeLong(this.time);
            dest.writeLong(this.createTime);
            dest.writeDouble(this.futureAmount);
            dest.writeDouble(this.totalAmount);
            dest.writeDouble(this.operatorAmount);
            // Booleans travel as one byte each, true as 1 and false as 0.
            dest.writeByte(this.agency ? (byte) 1 : (byte) 0);
            dest.writeByte(this.agencyPay ? (byte) 1 : (byte) 0);
            dest.writeFloat(this.agencyAmount);
            dest.writeString(this.phone);
            dest.writeString(this.linkman);
            dest.writeString(this.consignee);
            dest.writeString(this.consigneephone);
            dest.writeString(this.customerRemark);
            dest.writeString(this.carType);
            dest.writeStringList(this.extras);
            // Each destination is written by its own writeToParcel; the read side must rebuild
            // them with DestinationsBean.CREATOR to get the same type back.
            dest.writeTypedList(this.destinations);
        }

        /**
         * Reads in exactly the sequence writeToParcel wrote; protected, so code outside the
         * package and its subclasses gets instances through CREATOR.
         */
        protected OrdersBean(Parcel in) {
            this.orderId = in.readInt();
            this.number = in.readString();
            this.status = in.readInt();
            this.type = in.readInt();
            this.urgency = in.readInt();
            this.time = in.readLong();
            this.createTime = in.readLong();
            this.futureAmount = in.readDouble();
            this.totalAmount = in.readDouble();
            this.operatorAmount = in.readDouble();
            // Any non-zero byte reads back as true, matching the 1 written for a true flag.
            this.agency = in.readByte() != 0;
            this.agencyPay = in.readByte() != 0;
            this.agencyAmount = in.readFloat();
            this.phone = in.readString();
            this.linkman = in.readString();
            this.consignee = in.readString();
            this.consigneephone = in.readString();
            this.customerRemark = in.readString();
            this.carType = in.readString();
            this.extras = in.createStringArrayList();
            this.destinations = in.createTypedArrayList(DestinationsBean.CREATOR);
        }

        /**
         * The Parcelable entry point: createFromParcel rebuilds one order through the Parcel
         * constructor, and newArray makes typed arrays when orders are read as an array.
         */
        public static final Creator<OrdersBean> CREATOR = new Creator<OrdersBean>() {
            @Override
            public OrdersBean createFromParcel(Parcel source) {
                return new OrdersBean(source);
            }

            @Override
            public OrdersBean[] newArray(int size) {
                return new OrdersBean[size];
            }
        };
    }
}
