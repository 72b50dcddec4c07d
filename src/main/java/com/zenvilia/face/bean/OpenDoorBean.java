/*
 * Keeps the gateway's two codes and its message as text, so the success check compares both codes
 * with the string "666".
 */
package com.zenvilia.face.bean;

/**
 * Answer of hiApi openDeviceDoor; codes 666/666 mean the door opened.
 */
public class OpenDoorBean {

    private String returnCode;
    private String resultCode;
    private String resultMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
