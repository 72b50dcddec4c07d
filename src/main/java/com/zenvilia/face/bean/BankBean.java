/*
 * Holds err_code and the list of banks; each Data row pairs a bank_id with its display name, both
 * kept as text and only read through getters.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of getBankInfo: the banks a card can be bound to.
 */
public class BankBean {

    private int err_code;
    private List<Data> data;

    public int getErr_code() {
        return err_code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String bank_id;
        private String name;

        public String getBank_id() {
            return bank_id;
        }

        public String getName() {
            return name;
        }
    }
}
