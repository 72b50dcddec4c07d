/*
 * Holds the items of one order, each with its product name, quantity and price kept as text, so
 * any sum over them needs the values parsed first.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of getOrderDetail: the items of one order.
 */
public class OrderDetaliList {

    private List<OrderDetailBean> data;

    public List<OrderDetailBean> getData() {
        return data;
    }

    public static class OrderDetailBean {

        private String pro_name;
        private String pro_num;
        private String pro_price;

        public String getPro_name() {
            return pro_name;
        }

        public String getPro_num() {
            return pro_num;
        }

        public String getPro_price() {
            return pro_price;
        }
    }
}
