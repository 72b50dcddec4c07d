/*
 * Holds the status head and, in list, one Data row per device with its sold quantity and its name.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of deviceSalePostionList: the quantity sold per device.
 */
public class DeviceSumBean {

    private int err_code;
    private String err_msg;
    private List<Data> list;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public List<Data> getList() {
        return list;
    }

    public static class Data {

        /**
         * An int, unlike most values in these answers, so quantities can be added or compared
         * without parsing, and it is 0 when never set.
         */
        private int pro_num;
        private String device_name;

        public int getPro_num() {
            return pro_num;
        }

        public String getDevice_name() {
            return device_name;
        }
    }
}
