package me.goldze.mvvmhabit.entity;

import java.util.List;

/**
 * Binding applications for the user's devices; total counts the pending ones.
 */
public class ApplyCheckList {
    private int total;
    private List<Apply> data;

    public int getTotal() {
        return total;
    }

    public List<Apply> getData() {
        return data;
    }

    /**
     * One application of a user (phone) to bind a device; status 0 pending, 1 approved, 2
     * rejected.
     */
    public static class Apply {
        private int id;
        private String dev_sn;
        private String bluetooth_mac;
        private String phone;
        private int status;
        private String createtime;

        public int getId() {
            return id;
        }

        public String getDev_sn() {
            return dev_sn;
        }

        public String getBluetooth_mac() {
            return bluetooth_mac;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
