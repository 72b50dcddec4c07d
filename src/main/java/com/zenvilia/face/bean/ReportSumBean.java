/*
 * Holds a report result: an error code and message, a list of per-row Data records and a list of
 * Sum totals. Getters return the stored list references directly, so a caller that changes a
 * returned list changes the bean. Data keeps order_amount as float and order_num as int, while Sum
 * keeps the same-named values as strings. Code that compares rows with totals must therefore parse
 * one side first.
 */
package com.zenvilia.face.bean;

import java.util.List;

public class ReportSumBean {

    private int err_code;
    private String err_msg;
    /**
     * Null until set. getList never substitutes an empty list, so callers must check for null.
     */
    private List<Data> list;
    /**
     * Like list, this is null until set, and getListSum hands back the same reference.
     */
    private List<Sum> listSum;

    public List<Sum> getListSum() {
        return listSum;
    }

    public void setListSum(List<Sum> listSum) {
        this.listSum = listSum;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * One report row. Numeric fields default to 0 and string fields to null when never set.
     */
    public static class Data {

        private String id;
        /**
         * A float keeps about seven significant digits, so an amount such as 12345678.9 is stored
         * as 12345679.
         */
        private float order_amount;
        private String order_current_profit;

        private String sub_store_id;
        private String add_time;
        private String order_pro_num;
        /**
         * An int, unlike Sum's order_num, so row counts need no parsing.
         */
        private int order_num;

        public String getOrder_pro_num() {
            return order_pro_num;
        }

        public void setOrder_pro_num(String order_pro_num) {
            this.order_pro_num = order_pro_num;
        }

        public String getOrder_current_profit() {
            return order_current_profit;
        }

        public void setOrder_current_profit(String order_current_profit) {
            this.order_current_profit = order_current_profit;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSub_store_id() {
            return sub_store_id;
        }

        public void setSub_store_id(String sub_store_id) {
            this.sub_store_id = sub_store_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public float getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(float order_amount) {
            this.order_amount = order_amount;
        }

    }

    /**
     * Totals row. All four values are strings, unlike Data, so they must be parsed before summing
     * or comparing.
     */
    public static class Sum {
        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        /**
         * Fields sit after the accessors here, which has no effect on behavior.
         */
        private String order_num;
        private String order_amount;
        private String order_current_profit;
        private String order_pro_num;

        public String getOrder_pro_num() {
            return order_pro_num;
        }

        public void setOrder_pro_num(String order_pro_num) {
            this.order_pro_num = order_pro_num;
        }

        public String getOrder_current_profit() {
            return order_current_profit;
        }

        public void setOrder_current_profit(String order_current_profit) {
            this.order_current_profit = order_current_profit;
        }


    }
}
