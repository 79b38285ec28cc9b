/*
 * DeviceBean holds one device's record and copies it through an Android Parcel by hand.
 * writeToParcel writes the 22 constructor fields in a fixed order, then the TablemakeField list as
 * a count followed by each element. CREATOR.createFromParcel reads them back in exactly that
 * order. qudao_id and irriinfo_id live in the body and are not written, so a parcelled copy has
 * them at 0. Any added or reordered field must change both sides together.
 */
package me.goldze.mvvmhabit.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class equals, hashCode and copy use only these constructor parameters, so qudao_id and
 * irriinfo_id do not affect equality.
 */
data class DeviceBean(
    //设备ID
    var id: Int,
    //设备编号
    var dev_sn: String,
    //设备二维码
    var qrcode: String,
    //设备昵称
    var name: String,
    //设备名称
    var deviceName: String,
    //设备型号
    var product_sn: String,
    //产品图标
    var avatar: String,
    //产品名称
    var productName: String,
    //产品类型
    var product_type: Int,
    //联网状态
    var link_status: Int,
    //信号情况
    var client_rssi: Int,
    //闸前水位高度
    var zhaqheight: Float,
    //闸后水位高度
    var zhahheight: Float,
    //是否接入雷达输出
    var is_jieruleida: Int,
    //接入方式
    var networking_mode: Int,
    //接入方式图标
    var netavatar: String,
    //经度
    var gps_long: String,
    //纬度
    var gps_lat: String,
    //采集时间
    var caiji_time: Long,
    //展示地址
    var moreUrl: String,
    var is_zichen: Int,
    //是否高清
    var is_gaoqing: Int,
    var tablemake_fields: MutableList<TablemakeField>
) : Parcelable {
    //渠道ID
    var qudao_id: Int = 0
    //灌区ID
    var irriinfo_id: Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceBean> = object : Parcelable.Creator<DeviceBean> {
            override fun createFromParcel(parcel: Parcel): DeviceBean {
                // Arguments follow the writeToParcel order one for one. Each string is asserted
                // non-null with !!, matching the non-null String fields written.
                return DeviceBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),

                    //ArrayList
                    ArrayList<TablemakeField>().apply {
                        // The count written before the elements says how many entries follow. For
                        // example, 3 reads three TablemakeField records, and 0 leaves the list
                        // empty.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(TablemakeField.CREATOR.createFromParcel(parcel))
                        }
                    }

                )
            }

            override fun newArray(size: Int): Array<DeviceBean?> {
                // Returns an all-null array that Parcel fills when it reads DeviceBean arrays.
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero says the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(dev_sn)
        parcel.writeString(qrcode)
        parcel.writeString(name)
        parcel.writeString(deviceName)
        parcel.writeString(product_sn)
        parcel.writeString(avatar)
        parcel.writeString(productName)
        parcel.writeInt(product_type)
        parcel.writeInt(link_status)
        parcel.writeInt(client_rssi)
        parcel.writeFloat(zhaqheight)
        parcel.writeFloat(zhahheight)
        parcel.writeInt(is_jieruleida)
        parcel.writeInt(networking_mode)
        parcel.writeString(netavatar)
        parcel.writeString(gps_long)
        parcel.writeString(gps_lat)
        parcel.writeLong(caiji_time)
        parcel.writeString(moreUrl)
        parcel.writeInt(is_zichen)
        parcel.writeInt(is_gaoqing)
        // This count must stay paired with the reader's size loop, or every later read shifts.
        parcel.writeInt(tablemake_fields.size)
        tablemake_fields.forEach {
            // Each element is written inline with no type header, so the reader must call
            // TablemakeField.CREATOR directly.
            it.writeToParcel(parcel, 0)
        }

    }


}
