/*
 * Holds the status head, one Data row per product and the totals in listSum. Rows give the
 * quantity as an int but amount and profit as text, while Sum keeps all three as text, so a screen
 * checking row sums against the totals must parse both sides.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of productSalePostionList: quantity, amount and profit per product, the totals in listSum.
 */
public class ProductSaleBean {

    private int err_code;
    private String err_msg;
    private List<Data> list;
    /**
     * The totals arrive as a list, so a reader has to check that it is neither null nor empty
     * before taking its first element.
     */
    private List<Sum> listSum;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public List<Data> getList() {
        return list;
    }

    public List<Sum> getListSum() {
        return listSum;
    }

    public static class Data {

        private int pro_num;
        private String amount;
        private String name;
        private String order_current_profit;

        public int getPro_num() {
            return pro_num;
        }

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getOrder_current_profit() {
            return order_current_profit;
        }
    }

    public static class Sum {

        private String order_pro_num;
        private String order_amount;
        private String order_current_profit;

        public String getOrder_pro_num() {
            return order_pro_num;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_current_profit() {
            return order_current_profit;
        }
    }
}
