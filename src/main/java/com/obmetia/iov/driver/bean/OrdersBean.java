/*
 * One page of orders: total, size and current as ints beside the page's records. Each RecordsBean
 * is a read-only row holding status, useTime, amounts, agency flags, a receipt string and
 * destinations. This class shares its simple name with CountBean.OrdersBean, so code using both
 * must refer to one of them by its full name.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

/** Response of orders: my orders, paged. */
public class OrdersBean {
    private int total;
    private int size;
    private int current;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public int getCurrent() {
        return current;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int orderId;
        private String number;
        private int status;
        private long useTime;
        private double futureAmount;
        private double totalAmount;
        private boolean agency;
        private boolean agencyPay;
        /**
         * A float, as in CountBean.OrdersBean, while OrderDetailBean holds the amount of the same
         * name as a double.
         */
        private float agencyAmount;
        private String receipt;
        private List<DestinationsBean> destinations;

        public int getOrderId() {
            return orderId;
        }

        public String getNumber() {
            return number;
        }

        public int getStatus() {
            return status;
        }

        public long getUseTime() {
            return useTime;
        }

        public double getFutureAmount() {
            return futureAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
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

        public String getReceipt() {
            return receipt;
        }

        public List<DestinationsBean> getDestinations() {
            return destinations;
        }
    }
}
