/*
 * Setters only: a caller fills product_id, sku_id and, when binding, price, then serialises the
 * object; a price left unset stays null.
 */
package com.zenvilia.face.bean;

/**
 * One entry of the goods_info JSON array sent to deviceBindGoods and deviceReleaseGoods (price only
 * when binding); the stock and price screens serialise it for their log only.
 */
public class UpGoodsBean {

    private String product_id;
    private String sku_id;
    private String price;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
