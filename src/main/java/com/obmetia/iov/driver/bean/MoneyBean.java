/*
 * One page of wallet records: current and total beside the list, where each record carries an int
 * resource, an income flag, a money amount as a double and a time long. Nothing here sets the
 * fields, so all read as 0, false or null until filled from outside.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

/** Response of moneyDetail: wallet records, paged. */
public class MoneyBean {
    private int current;
    private int total;
    private List<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int resource;
        private boolean income;
        private double money;
        private long time;

        public int getResource() {
            return resource;
        }

        public boolean isIncome() {
            return income;
        }

        public double getMoney() {
            return money;
        }

        public long getTime() {
            return time;
        }
    }
}
