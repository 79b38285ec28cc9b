/*
 * Screen for reading and changing the parameters of the device named by dev_sn, over either a TCP
 * link (NettyClient) or a Bluetooth Blufi link chosen from MainApplication.solarBean. onCreate
 * opens the link, initData subscribes to RxBus and requests the parameter list, and
 * DeviceNodeChangeCallback fills mList and the widgets when the list arrives. Edits flow from
 * SafeKeyboard, the custom key code or a spinner through inputAction and findValue, or directly,
 * into send. send shows the shared mPopupView and writes the command. Replies come back as
 * CommandResult, EventSocket or BluetoothResult events that close the popup. cfName and cfValue
 * carry the last change until its acknowledgement saves it.
 */
package com.dalnenia.teststation.ui.paramconfig

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.haoge.easyandroid.easy.EasyPermissions
import com.haoge.easyandroid.easy.EasyToast
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.base.BluetoothResult
import com.dalnenia.teststation.base.MainApplication
import com.dalnenia.teststation.databinding.ActivityConfigBinding
import com.dalnenia.teststation.netty.CommandResult
import com.dalnenia.teststation.netty.EventSocket
import com.dalnenia.teststation.netty.NettyClient
import com.dalnenia.teststation.netty.NettySendCommandBean
import com.safe.keyboard.SafeKeyboard
import com.xuejinwei.numberkeyboard.numberkeyboard.KeyboardUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File

import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.entity.ConfigField
import me.goldze.mvvmhabit.entity.DeviceBean
import me.goldze.mvvmhabit.utils.SPUtils

class ConfigActivity(): BaseActivity<ActivityConfigBinding, ConfigViewModel>() {

    /**
     * Read from the intent in initData. CommandResultRunnable matches reply devSn values against
     * it.
     */
    lateinit var dev_sn:String
    private var mSubscription: Disposable? = null
    private var mBlueSubscription: Disposable? = null
    private var mSocketSubscription: Disposable? = null
    /**
     * Assigned only by DeviceNodeChangeCallback, so inputAction must not run before the list has
     * loaded. Reading a lateinit property before assignment throws.
     */
    lateinit var mList:List<ConfigField>
    /**
     * The last parameter name and value sent. findValue, the spinner listener and the switch
     * listener write them, and the 4310 acknowledgement passes them to ParamConfigSave.
     */
    var cfName:String = ""
    var cfValue:String = ""
    lateinit var token:String
    lateinit var userSn:String
    /**
     * Holds the ratio of the field most recently sent through findValue.
     */
    var resolution_ratio:Float = 0F

    // 供同包回调类访问父类受保护的 binding 与 viewModel
    internal val configBinding: ActivityConfigBinding
        get() = binding
    internal val configViewModel: ConfigViewModel
        get() = viewModel

    fun registerRxBus() {
        // CommandResult events are handled on the main thread by RegisterRxBusConsumer, which
        // exposes this activity to CommandResultRunnable. Adding the subscription to
        // RxSubscriptions lets removeRxBus drop it in onDestroy.
        mSubscription = RxBus.getDefault().toObservable(CommandResult::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(RegisterRxBusConsumer(this))
        RxSubscriptions.add(mSubscription)
    }

    fun registerSocketRxBus(){
        // Every socket event closes the loading popup. Only status 1 reports the connection and
        // relabels the transport text as NETWORK.
        mSocketSubscription =  RxBus.getDefault().toObservable(EventSocket::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<EventSocket> {
                    if (mPopupView != null){
                        mPopupView?.dismiss()
                    }
                    if(it.status == 1){
                        EasyToast.DEFAULT.show(resources.getString(R.string.connected))
                        findViewById<TextView>(R.id.tv_right).text = "NETWORK"
                    }
                })
        RxSubscriptions.add(mSocketSubscription)
    }
    fun registerBluetoothRxBus() {
        mBlueSubscription = RxBus.getDefault().toObservable(BluetoothResult::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<BluetoothResult> {
                    if (mPopupView != null){
                        mPopupView?.dismiss()
                    }
                    // STATE_CONNECTED reopens the loading popup with the synchronize text. It stays
                    // up until the device's devSysn message arrives. Any other status shows the
                    // disconnected toast.
                    if(it.status == BluetoothProfile.STATE_CONNECTED){
                        EasyToast.DEFAULT.show(resources.getString(R.string.connected))
                        findViewById<TextView>(R.id.tv_right).text = "BLUETOOTH"
                        // The popup is built once and later only shown again. Its text stays
                        // whatever was given when it was first built, whether here or in send.
                        if (mPopupView == null){
                            mPopupView = XPopup.Builder(this@ConfigActivity)
                                    .asLoading(resources.getString(R.string.wait_synchronize))
                                    .show()
                        }else{
                            mPopupView?.show()
                        }
                    }else{
                        EasyToast.DEFAULT.show(resources.getString(R.string.disconnected))
                    }
                })
        RxSubscriptions.add(mBlueSubscription)
    }

    fun removeRxBus() {
        // Called from onDestroy so the subscriptions stop calling into a destroyed activity.
        RxSubscriptions.remove(mSubscription)
        RxSubscriptions.remove(mBlueSubscription)
        RxSubscriptions.remove(mSocketSubscription)
    }
    lateinit var mAdapter: BaseQuickAdapter<DeviceBean, BaseViewHolder>
    var mPopupView: BasePopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userSn = SPUtils.getInstance().getString("userSn", "")
        if (MainApplication.solarBean != null){
            // When link_status is 1, the device is reached by TCP at fuwuqiIp on port 8190, and a
            // new connection starts only if none is up. Otherwise a Bluetooth MAC selects the
            // Blufi path.
            if (MainApplication.solarBean.link_status == 1){
                NettyClient.HOST = MainApplication.solarBean.fuwuqiIp
                NettyClient.TCP_PORT = 8190
                if (!NettyClient.getInstance().connectStatus){
                    NettyClient.getInstance().connectAsyn()
                }
            }else if (!TextUtils.isEmpty(MainApplication.solarBean.bluetooth_mac)){
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if(mBluetoothAdapter != null){
                    // A present but disabled adapter ends the screen before connecting. With no
                    // adapter at all, connect is still called.
                    if (!mBluetoothAdapter.isEnabled) {
                        EasyToast.DEFAULT.show(resources.getString(R.string.bluetooh_not_enabled))
                        finish()
                        return
                    }
                }
                MainApplication.getInstance().connect(MainApplication.solarBean.bluetooth_mac)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Subscriptions are registered before the list request goes out. If the dev_sn extra is
        // absent, toString on null makes dev_sn the text "null".
        registerRxBus()
        registerBluetoothRxBus()
        registerSocketRxBus()
        dev_sn = intent.extras?.getString("dev_sn").toString()
        viewModel.getParamConfigList(dev_sn)

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_config
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // White status bar with dark icons.
        StatusBarUtil.setColor(this@ConfigActivity,android.graphics.Color.WHITE, 1)
        StatusBarUtil.setLightMode(this@ConfigActivity)
        // The label switches transport. Nothing happens when no device is loaded or it has no
        // Bluetooth MAC. Wi-Fi mode drops TCP and connects Blufi. Bluetooth mode closes Blufi and
        // connects TCP.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if (MainApplication.solarBean == null || TextUtils.isEmpty(MainApplication.solarBean.bluetooth_mac)){
                return@setOnClickListener
            }
            // Both branches compare the label against string resources. A label that matches
            // neither does nothing.
            if (findViewById<TextView>(R.id.tv_right).text.equals(resources.getString(R.string.wifi_mode))){
                NettyClient.getInstance().disconnect()
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if(mBluetoothAdapter != null){
                    if (!mBluetoothAdapter.isEnabled) {
                        EasyToast.DEFAULT.show(resources.getString(R.string.bluetooh_not_enabled))
                        finish()
                        return@setOnClickListener
                    }
                }
                if (MainApplication.solarBean != null){
                    if (!TextUtils.isEmpty(MainApplication.solarBean.bluetooth_mac)){
                        MainApplication.getInstance().connect(MainApplication.solarBean.bluetooth_mac)
                    }
                }
            }else if(findViewById<TextView>(R.id.tv_right).text.equals(resources.getString(R.string.bluetooh_mode))){
                if(MainApplication.getInstance().mBlufiClient != null){
                    // Clearing mConnected makes send choose the TCP branch from now on.
                    MainApplication.getInstance().mBlufiClient.close()
                    MainApplication.getInstance().mConnected = false
                }
                NettyClient.HOST = MainApplication.solarBean.fuwuqiIp
                NettyClient.TCP_PORT = 8190
                if (!NettyClient.getInstance().connectStatus){
                    NettyClient.getInstance().connectAsyn()
                }
            }
        }
        KeyboardUtil(this@ConfigActivity, true)
        // Only etHour gets the custom-key listener. All five numeric fields go through
        // SafeKeyboard, whose key callback submits the field via inputAction.
        binding.etHour.setOnKeyListener(onKeyListener)
        safeKeyboard = SafeKeyboard(
                this, findViewById<LinearLayout>(R.id.keyboardPlace),
                R.layout.layout_keyboard_containor,
                R.id.safeKeyboardLetter,
                findViewById<RelativeLayout>(R.id.ll_root),
                findViewById<ConstraintLayout>(R.id.rl_root)
        )
        safeKeyboard?.setOnKeyListener(object : SafeKeyboard.KeyListener {
            override fun onkeyListener(etValue: EditText) {
                inputAction(etValue)
            }
        })
        safeKeyboard?.putEditText(binding.etHour)
        safeKeyboard?.putEditText(binding.etMinute)
        safeKeyboard?.putEditText(binding.etChongman)
        safeKeyboard?.putEditText(binding.etHuifu)
        safeKeyboard?.putEditText(binding.etJiezhi)

        // The callback is empty, so the outcome of the permission request is not acted on here.
        EasyPermissions.create(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .callback { }
                .request(this@ConfigActivity)

        viewModel.configOk.addOnPropertyChangedCallback(
                object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                        // A change to configOk fetches the list again only when it is true. A
                        // change to false does nothing.
                        if (viewModel.configOk.get()){
                            viewModel.getParamConfigList(dev_sn)
                        }
                    }
                })
        // The list result reaches the widgets through this callback, which also sets mList and the
        // edit-text tags that inputAction relies on.
        viewModel.deviceNodeChange.addOnPropertyChangedCallback(DeviceNodeChangeCallback(this))

    }

    val defaultIndex: Int = -1

    /**
     * The Blufi link takes priority whenever mConnected is true. Otherwise TCP is used only when
     * link_status is 1. In every other case the offline toast is shown and no popup appears. Both
     * send paths use code 4000 and leave the popup open for a reply handler to close.
     */
    fun send(jsonObject: JSONObject){
        if (MainApplication.getInstance().mConnected){
            try {
                if (mPopupView == null){
                    mPopupView = XPopup.Builder(this)
                            .asLoading(resources.getString(R.string.set_is_loading))
                            .show()
                }else{
                    mPopupView?.show()
                }
                val bleJsonObject = JSONObject()
                bleJsonObject.put("toDev", dev_sn)
                bleJsonObject.put("code", 4000)
                bleJsonObject.put("msg", jsonObject)
                bleJsonObject.put("userSn", userSn)
                bleJsonObject.put("isRes", 1)
                // The payload is the envelope's JSON text followed by a newline, encoded as UTF-8
                // by Kotlin's default toByteArray charset.
                MainApplication.getInstance().mBlufiClient.postCustomData((bleJsonObject.toString() + "\n").toByteArray())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }else{
            if (MainApplication.solarBean != null && MainApplication.solarBean.link_status == 1){
                if (mPopupView == null){
                    mPopupView = XPopup.Builder(this)
                            .asLoading(resources.getString(R.string.set_is_loading))
                            .show()
                }else{
                    mPopupView?.show()
                }
                token = SPUtils.getInstance().getString("token", "")
                // The token is read fresh from SPUtils on every TCP send.
                NettySendCommandBean.commandParamConfig(token,dev_sn, 4000, jsonObject, userSn)
            }else{
                EasyToast.DEFAULT.show(resources.getString(R.string.device_offline))
            }
        }
    }
    fun inputAction(etValue: EditText) {
        // An empty field only shows the prompt. Otherwise the first field whose name equals the
        // edit text's tag is submitted, and a tag that matches no field sends nothing.
        val value: String = etValue.text.toString()
        if (TextUtils.isEmpty(value)) {
            EasyToast.DEFAULT.show(resources.getString(R.string.input_param))
            return
        }
        for (configField in mList) {
            if (etValue.tag.equals(configField.name)) {
                findValue(configField, value)
                break
            }
        }
    }

    /**
     * A positive resolution_ratio converts display units to device units. For example, input 13.5
     * with ratio 0.1 sends 135.0. Input that does not parse as a Float asks for the parameter and
     * sends nothing. cfName and cfValue are kept for ParamConfigSave when the ack arrives.
     */
    fun findValue(field: ConfigField,value:String){
        if (value.toFloatOrNull() == null) {
            EasyToast.DEFAULT.show(resources.getString(R.string.input_param))
            return
        }
        cfName = field.name
        if (field.resolution_ratio > 0){
            cfValue = ((value.toFloat() / field.resolution_ratio)).toString()
        }else{
            // A zero or negative ratio sends the typed text unscaled, though it is still converted
            // to Float below.
            cfValue = value
        }
        resolution_ratio = field.resolution_ratio
        val jsonObject = JSONObject()
        jsonObject.put(field.name, cfValue.toFloat())
        send(jsonObject)
    }

    /**
     * Builds labels from showValue, then selects the label whose key, read as a Float, equals
     * field.data. For example, data 2.0 selects the label of key "2". An empty showValue leaves
     * the spinner untouched.
     */
    fun SpinnerShow(field: ConfigField, sp: Spinner) {
        val lists = mutableListOf<String>()
        if (field.showValue.size>0){
            for (j in 0 until field.showValue.size){
                lists.add(field.showValue.get(j).getValue())
            }
            val spAdapter = ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,lists)
            spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            sp.adapter = spAdapter
            // One JSON object is reused for every selection of this spinner and cleared before
            // each send.
            val jsonObject = JSONObject()
            field.showValue.forEach {
                if (it.getKey().toFloat() == field.data){
                    lists.forEachIndexed { index, s ->
                        if (s.equals(it.getValue())){
                            sp.setSelection(index)
                        }
                    }
                }
            }
            sp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                // Android also calls this for the initial selection and for setSelection. The
                // comparison with field.data keeps those calls from sending a command. For
                // example, key "2" against data 2.0 is skipped.
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    Log.e("OnItemSelectedListener",field.data.toString())
                    for (i in field.showValue){
                        if (i.getValue().equals(lists.get(position))){
                            val value = i.getKey()
                            if (value.toInt() == field.data.toInt()){
                                // 与当前值相同，不发送
                            }else{
                                jsonObject.clear()
                                jsonObject.put(field.name, value)
                                cfName = field.name
                                // The key is kept as a String for the later ParamConfigSave.
                                cfValue = value
                                send(jsonObject)
                                break
                            }
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        }
    }

    override fun onResume() {
        super.onResume()

    }
    override fun onPause() {
        super.onPause()
    }

    constructor(parcel: Parcel) : this() {
        // Reads the fields in the order dev_sn, cfName, cfValue, resolution_ratio, token, userSn,
        // so any writer must use that order.
        dev_sn = parcel.readString()
        cfName = parcel.readString()
        cfValue = parcel.readString()
        resolution_ratio = parcel.readFloat()
        token = parcel.readString()
        userSn = parcel.readString()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 with RESULT_OK replaces the photo list with the picked paths. A single photo
        // is also broadcast for media scanning so the gallery shows it.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val photos = BGAPhotoPickerActivity.getSelectedPhotos(data)
            this.data.clear()
            this.data.addAll(photos)
            if (photos?.size == 1){
                //刷新相册
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(File(photos.get(0)))
                sendBroadcast(intent)
            }
            findViewById<BGASortableNinePhotoLayout>(R.id.snpl_photos).setData(this.data)
        } else if (requestCode == 200) {
            // Request 200 replaces the list regardless of resultCode.
            this.data.clear()
            this.data.addAll(BGAPhotoPickerActivity.getSelectedPhotos(data))
            findViewById<BGASortableNinePhotoLayout>(R.id.snpl_photos).setData(this.data)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val bundle = data!!.extras
            bundle!!.getString("info", "")
        }
    }

    override fun onBackPressed() {
        // A keyboard that still needs manual handling is hidden first, so the screen stays open.
        if (safeKeyboard?.stillNeedOptManually(false)!!) {
            safeKeyboard?.hideKeyboard()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
       // The keyboard is released before super.onDestroy. The RxBus subscriptions and the shared
       // Blufi client are dropped after it, and the client is set to null so the next screen
       // starts a new one.
       if (safeKeyboard != null) {
            safeKeyboard?.release()
            safeKeyboard = null
        }
        super.onDestroy()
        removeRxBus()
        if (MainApplication.getInstance().mBlufiClient != null){
            MainApplication.getInstance().mBlufiClient.close()
            MainApplication.getInstance().mBlufiClient = null
        }
    }

    private var safeKeyboard: SafeKeyboard? = null
    private val onKeyListener = View.OnKeyListener { v, keyCode, event ->
        // 自定义键码
        if (keyCode == 100861 && event.action == KeyEvent.ACTION_DOWN) {
            val edit = v as EditText
            inputAction(edit)
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(edit.applicationWindowToken, 0)
            }
            return@OnKeyListener true
        } else {
            return@OnKeyListener false
        }

    }

    /**
     * Photo paths shown in snpl_photos, replaced as a whole by each picker result.
     */
    private val data: ArrayList<String> by lazy { ArrayList<String>() }

    private val mInFlater: LayoutInflater by lazy { LayoutInflater.from(this@ConfigActivity) }
}
