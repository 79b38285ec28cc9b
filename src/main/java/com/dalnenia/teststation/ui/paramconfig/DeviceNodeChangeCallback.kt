/*
 * Runs each time the view model's deviceNodeChange changes, and reads the parameter list from
 * deviceNodeListResultObj. A missing field list puts the empty view on the adapter and stops.
 * Otherwise the fields become the activity's mList and are matched by name. Spinners go through
 * SpinnerShow, while text fields are tagged with their field name for inputAction and filled with
 * their value. The load-output switch is set and given a listener that sends its new state through
 * send.
 */
package com.dalnenia.teststation.ui.paramconfig

import androidx.databinding.Observable

import com.alibaba.fastjson.JSONObject
import com.dalnenia.teststation.R

import me.goldze.mvvmhabit.entity.ConfigFieldResult
import me.goldze.mvvmhabit.widget.SwitchButton

class DeviceNodeChangeCallback(private val activity: ConfigActivity) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val result: ConfigFieldResult = activity.configViewModel.deviceNodeListResultObj.get()
        if(result.configure_fields == null){
            activity.mAdapter.setEmptyView(R.layout.empty_view)
            return
        }
        // This is the only place mList is assigned, and later input lookups depend on it.
        activity.mList = result.configure_fields
        activity.mList.forEach {
            when(it.name){
                "batteryType" -> {
                    activity.SpinnerShow(it, activity.configBinding.spLeixing)
                }
                //电压检测
                "voltTestSlt" -> {
                    activity.SpinnerShow(it, activity.configBinding.spJiance)
                }
                //输出模式
                "outputMode" -> {
                    activity.SpinnerShow(it, activity.configBinding.spShuchu)
                }
                "recoveryVolt" ->{
                    // The tag links the edit text to its field name, because inputAction finds the
                    // field by comparing tags with names.
                    activity.configBinding.etHuifu.tag = "recoveryVolt"
                    // The value is shown as the list holds it, as the Float's text. For example,
                    // 13.5 shows "13.5".
                    activity.configBinding.etHuifu.setText(it.data.toString())
                }
                "cutVolt" ->{
                    activity.configBinding.etJiezhi.tag = "cutVolt"
                    activity.configBinding.etJiezhi.setText(it.data.toString())
                }
                "fullVol" -> {
                    activity.configBinding.etChongman.tag = "fullVol"
                    activity.configBinding.etChongman.setText(it.data.toString())
                }
                "timingHour" -> {
                    activity.configBinding.etHour.tag = "timingHour"
                    // toInt truncates, so 8.0 shows "8".
                    activity.configBinding.etHour.setText(it.data.toInt().toString())
                }
                "timingMin" -> {
                    activity.configBinding.etMinute.tag = "timingMin"
                    activity.configBinding.etMinute.setText(it.data.toInt().toString())
                }
                //是否负载输出
                "loadOutput" -> {
                    // A value of 0 turns the switch off, and any other value turns it on.
                    if(it.data.toInt() == 0){
                        activity.configBinding.sb.setChecked(false)
                    }else{
                        activity.configBinding.sb.setChecked(true)
                    }
                    // The listener captures this field. Its data is not updated after a send, so
                    // the guard below compares against the value from this list load until the
                    // list is fetched again.
                    activity.configBinding.sb.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                            val jsonObject = JSONObject()
                            activity.cfName = it.name
                            // cfName and cfValue are set before the guard, so they change even
                            // when nothing is sent. The value goes out as the text "1" or "0".
                            activity.cfValue = "0"

                            if (isChecked){
                                activity.cfValue = "1"
                            }else{
                                activity.cfValue = "0"
                            }

                            // A state equal to the loaded value sends nothing. For example, data 1
                            // with the switch on returns early.
                            if (activity.configBinding.sb.isChecked) {
                                if (it.data.toInt() == 1) {
                                    return
                                }
                            }else if(!activity.configBinding.sb.isChecked) {
                                if(it.data.toInt() == 0) {
                                    return
                                }
                            }
                            jsonObject.clear()
                            jsonObject.put(activity.cfName, activity.cfValue)
                            activity.send(jsonObject)
                        }
                    })
                }
            }
        }

    }

}
