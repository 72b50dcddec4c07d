/*
 * Holds the owner's devices and finds which one a screen should select by id. selectedIndex scans
 * the whole list and falls back to position 0, so for a non-empty list its result can always be
 * passed to get. ContainerBean keeps every value as text and has setters only for id, serial
 * number and address, so those three can be changed after the list is read.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of deviceList: the owner's devices. Also the element type of Constant.containerList.
 */
public class ContainerBeanList {

    private List<ContainerBean> data;

    public List<ContainerBean> getData() {
        return data;
    }

    /**
     * Position of the device with the given id in devices (the last one, should two have it), or 0
     * when none has it: the device a screen names and asks for.
     */
    public static int selectedIndex(List<ContainerBean> devices, String id) {
        // Starting at 0 means an id that matches nothing yields 0; for an empty list the result is
        // also 0, with no element at that position.
        int selected = 0;
        for (int i = 0; i < devices.size(); i++) {
            // getId() is called on every device, so a device with a null id throws here, while a
            // null id argument never matches. Example: ids [a, b, a] and id a give 2, since later
            // matches overwrite earlier ones.
            if (devices.get(i).getId().equals(id)) {
                selected = i;
            }
        }
        return selected;
    }

    /**
     * One device. id is the backend's id, serial_num the device code on its QR label.
     */
    public static class ContainerBean {

        private String id;
        private String serial_num;
        private String address;
        private String position;
        private String container_status;
        private String ipad_status;
        private String model_number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSerial_num() {
            return serial_num;
        }

        public void setSerial_num(String serial_num) {
            this.serial_num = serial_num;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPosition() {
            return position;
        }

        public String getContainer_status() {
            return container_status;
        }

        public String getIpad_status() {
            return ipad_status;
        }

        public String getModel_number() {
            return model_number;
        }
    }
}
