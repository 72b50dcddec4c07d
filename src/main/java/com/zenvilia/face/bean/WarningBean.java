/*
 * Reads err_msg as a list of low-stock goods, each with image, physical quantity, name and sales
 * as text. On a failed answer err_msg is text, so this type fits only the success case and the
 * status is read with BaseCodeBean.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of warn_stock_list: on success err_msg holds the goods whose stock is low.
 */
public class WarningBean {

    private List<Err_msg> err_msg;

    public List<Err_msg> getErr_msg() {
        return err_msg;
    }

    public static class Err_msg {

        private String image;
        private String phy_quantity;
        private String name;
        private String sales;

        public String getImage() {
            return image;
        }

        public String getPhy_quantity() {
            return phy_quantity;
        }

        public String getName() {
            return name;
        }

        public String getSales() {
            return sales;
        }
    }
}
