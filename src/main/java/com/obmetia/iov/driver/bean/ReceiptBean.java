/*
 * One page of orders open to take: total and current beside records, each with an orderId, a time
 * long, urgency, futureAmount, carType and destinations. The records have no setters and hold
 * fewer fields than the other order types; unset numbers read 0 and the lists read null.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

/** Response of throwaway: orders to take, paged. */
public class ReceiptBean {
    private int total;
    private int current;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int orderId;
        private long time;
        private int urgency;
        private double futureAmount;
        private String carType;
        private List<DestinationsBean> destinations;

        public int getOrderId() {
            return orderId;
        }

        public long getTime() {
            return time;
        }

        public int getUrgency() {
            return urgency;
        }

        public double getFutureAmount() {
            return futureAmount;
        }

        public String getCarType() {
            return carType;
        }

        public List<DestinationsBean> getDestinations() {
            return destinations;
        }
    }
}
