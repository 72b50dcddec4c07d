/*
 * Holds err_code and one Data row per withdrawal request, each with amount, status, time, trade
 * number and bank kept as text.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of getWithdrawal: the owner's withdrawal requests.
 */
public class WithdrawDetailBean {

    private int err_code;
    private List<Data> data;

    public int getErr_code() {
        return err_code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One request. status "1" to "4"; add_time is a unix time in seconds.
     */
    public static class Data {

        private String amount;
        private String status;
        /**
         * Seconds: a value of 3600 is one hour after the epoch, so multiply by 1000 before
         * building a Java date.
         */
        private String add_time;
        private String trade_no;
        private String bank;

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getBank() {
            return bank;
        }
    }
}
