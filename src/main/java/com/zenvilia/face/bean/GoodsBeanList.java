/*
 * Holds the product list; each GoodsBean keeps its values as text except checked. Price and
 * quantity arrive as strings, so a screen must parse them before any arithmetic, and a non-numeric
 * value makes that parse fail.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of the goods lists (goodsForDeviceList*, searchHaibianliGoods for Pipei).
 */
public class GoodsBeanList {

    private List<GoodsBean> data;

    public List<GoodsBean> getData() {
        return data;
    }

    /**
     * One product. image is a path under the server's upload folder; checked tells whether it is bound to the device.
     */
    public static class GoodsBean {

        private String id;
        private String sku_id;
        private String name;
        private String image;
        private String price;
        private String quantity;
        private String match_status;
        /**
         * A primitive boolean, so it is false rather than null when never set, and such a product
         * reads as not bound.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getMatch_status() {
            return match_status;
        }

        public boolean getChecked() {
            return checked;
        }
    }
}
