/*
 * Applies one CommandResult to the ConfigActivity held by the consumer. A result whose devSn
 * matches the activity's dev_sn is treated as an acknowledgement. It closes the loading popup, and
 * for ackCode 4310 it saves the pending cfName/cfValue pair and shows the message. Any other
 * result is checked for a devSysn action, whose data object refreshes the timer fields, the load
 * switch, the three spinners and the scaled voltage fields before the popup is closed.
 */
package com.dalnenia.teststation.ui.paramconfig

import android.text.TextUtils

import com.haoge.easyandroid.easy.EasyToast
import com.dalnenia.teststation.netty.CommandResult

class CommandResultRunnable(private val consumer: RegisterRxBusConsumer, private val result: CommandResult) : Runnable{

    override fun run() {
        // Results with an empty devSn, or with a devSn for another device, fall through to the
        // else branch.
        if (!TextUtils.isEmpty(result.devSn) && consumer.activity.dev_sn.equals(result.devSn)){
            if (consumer.activity.mPopupView != null){
                consumer.activity.mPopupView?.dismiss()
            }
            // Other ack codes for this device only close the popup, with no toast and no save.
            if(result.ackCode == 4310){
                // The save runs only when findValue or a spinner or switch listener has stored
                // both a name and a value.
                if (!TextUtils.isEmpty(consumer.activity.cfName) && !TextUtils.isEmpty(consumer.activity.cfValue)){
                    consumer.activity.configViewModel.ParamConfigSave(consumer.activity.dev_sn,consumer.activity.cfName,consumer.activity.cfValue)
                }
                EasyToast.DEFAULT.show(result.msg)
            }
        }else{
            // A result with no jsonObject, no action, or an action other than devSysn changes
            // nothing.
            if (result.jsonObject != null){
               if (result.jsonObject.has("action")){
                   val action = result.jsonObject.getString("action")
                   when (action) {
                       "devSysn" -> {
                           val buleJsonObject = result.jsonObject.getJSONObject("data")
                           consumer.activity.configBinding.etHour.setText(buleJsonObject.getString("timingHour"))
                           consumer.activity.configBinding.etMinute.setText(buleJsonObject.getString("timingMin"))
                           val loadOutput = buleJsonObject?.getInt("loadOutput")
                           // A loadOutput of 1 turns the switch on, and any other value turns it
                           // off.
                           if (loadOutput != null && loadOutput == 1) {
                               consumer.activity.configBinding.sb.setChecked(true)
                           } else {
                               consumer.activity.configBinding.sb.setChecked(false)
                           }
                           consumer.activity.mList.forEach { configField ->
                               if(configField.name.equals("batteryType")) {
                                   val batteryType = buleJsonObject?.getInt("batteryType")
                                   configField.data = batteryType!!.toFloat()
                                   consumer.activity.SpinnerShow(configField, consumer.activity.configBinding.spLeixing)

                               }else if(configField.name.equals("voltTestSlt")) {
                                   val voltTestSlt = buleJsonObject?.getInt("voltTestSlt")
                                   configField.data = voltTestSlt!!.toFloat()
                                   consumer.activity.SpinnerShow(configField, consumer.activity.configBinding.spJiance)
                               }else if(configField.name.equals("outputMode")) {
                                   val outputMode = buleJsonObject?.getInt("outputMode")
                                   configField.data = outputMode!!.toFloat()
                                   consumer.activity.SpinnerShow(configField, consumer.activity.configBinding.spShuchu)
                               }else if(configField.name.equals("recoveryVolt")) {
                                   // Device units are scaled back for display, the inverse of
                                   // findValue. For example, 135 with a ratio of 0.1 shows about
                                   // 13.5, subject to Float rounding.
                                   consumer.activity.configBinding.etHuifu.setText((buleJsonObject.getString("recoveryVolt").toFloat() * configField.resolution_ratio).toString())
                               }else if(configField.name.equals("cutVolt")) {
                                   consumer.activity.configBinding.etJiezhi.setText((buleJsonObject.getString("cutVolt").toFloat() * configField.resolution_ratio).toString())
                               }else if(configField.name.equals("fullVol")) {
                                   consumer.activity.configBinding.etChongman.setText((buleJsonObject.getString("fullVol").toFloat() * configField.resolution_ratio).toString())
                               }
                           }
                           // This also closes the popup that registerBluetoothRxBus raised on
                           // connect, which waits for this sync.
                           if (consumer.activity.mPopupView != null){
                               consumer.activity.mPopupView?.dismiss()
                           }
                       }
                   }
               }
            }
        }

    }
}
