/*
 * Holds the token and uid as text and the permission codes twice, once as a single string and once
 * as a list of Integer; they are read separately and nothing here keeps the two in step.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of the login action: token and uid for later calls, the permission codes as text and as
 * a list of ints.
 */
public class LoginBean {

    private String token;
    private String uid;
    private String modify_permissions;
    private List<Integer> modify_permissions_arr;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getModify_permissions() {
        return modify_permissions;
    }

    public List<Integer> getModify_permissions_arr() {
        return modify_permissions_arr;
    }
}
