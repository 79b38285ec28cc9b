package me.goldze.mvvmhabit.entity

/**
 * Details of a second-generation device (getDeviceInfoTwo).
 */
data class SolarBean(
    var dev_sn: String,
    //设备昵称
    var name: String,
    //设备名称
    var deviceName: String,
    //设备型号，含 LANRUI 时用普通详情页
    var product_sn: String,
    var productName: String,
    var avatar: String,
    //联网状态 0 离线 1 在线 2 故障
    var link_status: Int,
    var client_rssi: Int,
    //TCP 服务器地址
    var fuwuqiIp: String,
    var bluetooth_mac: String,
    var sim_ccid: String,
    //电池电压
    var pwV: String,
    var addressinfo: String
)
