package me.goldze.mvvmhabit.entity;

/**
 * A QR code label bound to a device IMEI.
 */
public class QrcodeBean {
    private String qrcode;
    private String imei;
    private String createtime;

    public String getQrcode() {
        return qrcode;
    }

    public String getImei() {
        return imei;
    }

    public String getCreatetime() {
        return createtime;
    }
}
