/*
 * Holds a device's orders in data and today's takings and deal count beside them, all as text, so
 * a header can show the day's figures without summing the list.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of getOrderlist: the orders of a device and today's takings.
 */
public class OrderBeanList {

    private List<OrderBean> data;
    private String total_price_today;
    private String deal_num_today;

    public List<OrderBean> getData() {
        return data;
    }

    public String getTotal_price_today() {
        return total_price_today;
    }

    public String getDeal_num_today() {
        return deal_num_today;
    }

    /**
     * One order. paid_time is a unix time in seconds; status "1" unpaid, "4" paid.
     */
    public static class OrderBean {

        private String order_id;
        private String order_no;
        private String total;
        /**
         * Seconds since the epoch: 120 means two minutes after it, so multiply by 1000 for Java's
         * millisecond time.
         */
        private String paid_time;
        /**
         * Compared as text: "4" is paid and "1" unpaid; no other value is given a meaning here.
         */
        private String status;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal() {
            return total;
        }

        public String getPaid_time() {
            return paid_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
