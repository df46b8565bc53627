/*
 * One page of messages: current and total as ints beside the page's records, each with a title, a
 * describe text and a createTime long. Fields are only read here, so records stays null until set
 * from outside; check it before iterating.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

/** Response of message: messages, paged. */
public class MessageBean {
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
        private String title;
        private String describe;
        private long createTime;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
