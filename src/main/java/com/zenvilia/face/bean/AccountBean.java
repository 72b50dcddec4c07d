/*
 * Carries the income and expense answer: err_code and a list of Data rows, one per record. Every
 * value except err_code is kept as a String, so a screen that sums or sorts amounts or times must
 * parse them first.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of getInoutList: the account's income and expense records.
 */
public class AccountBean {

    private int err_code;
    private List<Data> data;

    public int getErr_code() {
        return err_code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One record; each of the seven values stays null until it is set and is returned unchanged by
     * its getter.
     */
    public static class Data {

        private String type;
        private String income;
        private String payment_method;
        private String add_time;
        private String order_no;
        private String trade_no;
        private String profit;

        public String getType() {
            return type;
        }

        public String getIncome() {
            return income;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getProfit() {
            return profit;
        }
    }
}
