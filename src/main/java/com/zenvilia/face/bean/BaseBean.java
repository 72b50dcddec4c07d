/*
 * Holds only the status code and its text, so any answer can be checked for success with this one
 * type.
 */
package com.zenvilia.face.bean;

/**
 * Common head of every deviceapp answer: err_code 0 means success, err_msg holds "success" or
 * the error text.
 */
public class BaseBean {

    private int err_code;
    private String err_msg;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }
}
