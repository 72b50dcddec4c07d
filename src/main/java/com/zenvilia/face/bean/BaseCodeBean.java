/*
 * Keeps just err_code, so this type can read an answer whatever err_msg holds.
 */
package com.zenvilia.face.bean;

/**
 * Only the err_code of an answer, for answers whose err_msg is not a text (warn_stock_list sends
 * the list there).
 */
public class BaseCodeBean {

    private int err_code;

    public int getErr_code() {
        return err_code;
    }
}
