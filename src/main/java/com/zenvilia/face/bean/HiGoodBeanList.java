/*
 * Holds the partner's goods under goods, each with an id, name and image address as text: what a
 * screen needs to show a product and pick it.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of the partner goods search: the partner's goods that can be matched.
 */
public class HiGoodBeanList {

    private List<HiGoodBean> goods;

    public List<HiGoodBean> getGoods() {
        return goods;
    }

    public static class HiGoodBean {

        private String id;
        private String name;
        private String img_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
