/*
 * Holds a manufacturer string and a device OS string, set once at construction.
 */
package com.taldevel.bean;

public class DeviceBean {
    String Manufacturer;
    String DeviceOs;

    public DeviceBean(String manufacturer, String deviceOs) {
        Manufacturer = manufacturer;
        DeviceOs = deviceOs;
    }
}
