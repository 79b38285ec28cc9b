/*
 * A page of devices from getDeviceList, held under data.
 */
package me.goldze.mvvmhabit.entity;

import java.util.List;

public class DeviceListResult {
    private List<DeviceBean> data;

    public List<DeviceBean> getData() {
        return data;
    }
}
