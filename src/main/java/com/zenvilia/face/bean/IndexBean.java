/*
 * Holds a single Data object with five figures, yesterday's orders, takings and new members plus
 * the product total and pending orders, all kept as text and returned unchanged.
 */
package com.zenvilia.face.bean;

/**
 * Answer of appIndex: yesterday's figures and the totals shown in the device tab's header.
 */
public class IndexBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each getter returns null until its field is set, so a header reading a missing figure gets
     * null rather than zero.
     */
    public static class Data {

        private String yestoday_order_num;
        private String yestoday_order_money;
        private String yestoday_member_num;
        private String product_total;
        private String pending_order;

        public String getYestoday_order_num() {
            return yestoday_order_num;
        }

        public String getYestoday_order_money() {
            return yestoday_order_money;
        }

        public String getYestoday_member_num() {
            return yestoday_member_num;
        }

        public String getProduct_total() {
            return product_total;
        }

        public String getPending_order() {
            return pending_order;
        }
    }
}
