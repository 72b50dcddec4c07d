/*
 * Keeps all three gateway values as text; for getDevicesInfo resultMsg must be parsed again as
 * JSON to reach the device states.
 */
package com.zenvilia.face.bean;

/**
 * Answer of the hiApi gateway (getDevicesInfo, forbiddenDevice). resultMsg is text: a JSON array of
 * device states for getDevicesInfo, "success" for forbiddenDevice.
 */
public class HiDeviceBean {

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
