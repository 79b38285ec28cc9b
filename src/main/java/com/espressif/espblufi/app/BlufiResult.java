package com.espressif.espblufi.app;

/**
 * Posted on RxBus by the BluFi list screen: the JSON a configured device replied with (it carries
 * the device's serialNumber).
 */
public class BlufiResult {
    private final String json;

    public BlufiResult(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
