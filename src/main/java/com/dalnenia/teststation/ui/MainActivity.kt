/*
 * Hosts the bottom tab bar and swaps its fragments in one frame by hiding and showing them, adding
 * each fragment only the first time its tab is picked. At start it checks the server for a newer
 * version and offers an update dialog, and it sends users with no stored id to the login screen. A
 * BLUFI result posted on RxBus is parsed for a serial number, which is bound to the account
 * through the API; a reply is then announced on RxBus as "binded". The RxBus subscription is
 * registered in onCreate and removed in onDestroy.
 */
package com.dalnenia.teststation.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.espressif.espblufi.app.BlufiResult
import com.haoge.easyandroid.EasyAndroid
import com.haoge.easyandroid.easy.EasyLog
import com.haoge.easyandroid.easy.EasyPermissions
import com.jaeger.library.StatusBarUtil
import com.dalnenia.teststation.R
import com.dalnenia.teststation.base.VersionService
import com.dalnenia.teststation.databinding.ActivityMainBinding
import com.dalnenia.teststation.ui.device.DevFragment
import com.dalnenia.teststation.ui.login.LoginActivity
import com.dalnenia.teststation.ui.user.PersonFragment
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppHttpUtil
import com.vector.update_app.UpdateDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import me.goldze.mvvmhabit.Api.ApiServices
import me.goldze.mvvmhabit.Api.RetrofitClient
import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.Constants
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.entity.BaseModel
import me.goldze.mvvmhabit.entity.VersionBean
import me.goldze.mvvmhabit.utils.AppUtils
import me.goldze.mvvmhabit.utils.SPUtils
import me.goldze.mvvmhabit.utils.ScreenUtils
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>() {
    /**
     * Fragments by tab index; the same index is used in frgStatus and by the tab listener.
     */
    private lateinit var array: Array<Fragment>
    /**
     * 1 marks a fragment already added to the frame; slot 0 starts at 1 because initData adds it
     * directly.
     */
    private var frgStatus = intArrayOf(1, 0, 0,
        0)

    /**
     * Kept so that removeRxBus can take this subscription off RxSubscriptions in onDestroy.
     */
    private var mSubscription: Disposable? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }
    override fun initVariableId(): Int {
        return 4
    }
    /**
     * Starts listening for BLUFI results and fires the asynchronous update check once the base
     * activity has been set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //数据拿取事件
        registerRxBus()
        //检查更新
        checkVersion()
        EasyAndroid.init(application)
        EasyLog.DEFAULT.e("屏幕dp"+ScreenUtils.getAndroiodScreenProperty(this@MainActivity))
    }
    override fun onBackPressed() {
        super.setAppExit(3,resources.getString(R.string.signout_tip))
    }
    override fun initData() {
        super.initData()
        // The callback ignores the outcome, so setup goes on whether or not the permission is
        // granted.
        EasyPermissions
            .create(Manifest.permission.ACCESS_NETWORK_STATE).callback {
            }.request(this)
        // Four slots are filled although only two tabs are built: slot 1 gets PersonFragment and
        // every other slot a DevFragment.
        val fragments = arrayOfNulls<Fragment>(4)
        for (i in fragments.indices) {
            fragments[i] =when(i){
                0 -> DevFragment()
                1 -> PersonFragment()
                else -> DevFragment()
            }
        }
        // The loop has filled every slot, so requireNoNulls finds no null and the array becomes
        // non-nullable.
        this.array = fragments.requireNoNulls()

        val ft = supportFragmentManager.beginTransaction()
        // Only the first fragment is added up front, under the tag "0", which matches frgStatus[0]
        // = 1; the others are added without a tag when first selected.
        ft.add(R.id.frameLayout, array[0], "0")
        ft.show(array[0])

        // commitAllowingStateLoss lets the transaction run even after the state has been saved,
        // but it is then not restored with that state.
        ft.commitAllowingStateLoss()
        // The order of addItem fixes the tab indexes: 0 is home (DevFragment) and 1 is mine
        // (PersonFragment).
        var navigationController = binding.pagerBottomTab.material()
            .addItem(R.drawable.ic_station, resources.getString(R.string.home))
            .addItem(R.drawable.ic_user, resources.getString(R.string.mine))
            .setDefaultColor(ContextCompat.getColor(this,R.color.textColorVice))
            .build();

        //底部条监听
        navigationController.addTabItemSelectedListener (object :OnTabItemSelectedListener{
            // Example: going from 0 to 1 for the first time hides array[0], adds array[1] because
            // frgStatus[1] is 0, sets it to 1 and shows it; going back to 0 only hides 1 and shows
            // 0. Index 2 is refused by selecting the old tab again, without a transaction.
            override fun onSelected(index: Int, old: Int) {
                //index当前选中条目；old 之前条目
                if(index == 2){
                    navigationController.setSelect(old)
                }else {
                    val ft = supportFragmentManager.beginTransaction()
                    if (old != 2){
                        ft.hide(array[old])
                    }
                    if (frgStatus[index] == 0) {
                        ft.add(R.id.frameLayout, array[index])
                        frgStatus[index] = 1
                    }
                    ft.show(array[index])
                    ft.commitAllowingStateLoss()
                }
            }

            // Tapping the tab that is already selected does nothing.
            override fun onRepeat(index: Int) {

            }
        })
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtil.setColor(this, resources.getColor(R.color.statusBar),0)  //设置状态栏颜色
        StatusBarUtil.setLightMode(this)
        // Null and an empty string both count as not logged in; the activity then starts login and
        // closes itself.
        var userId: String? = SPUtils.getInstance().getString(Constants.userKey)

        if (userId.isNullOrEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeRxBus()
    }

    /**
     * The call runs asynchronously and a failure only logs. The update is offered only when the
     * server version is positive and above the installed version code: with 12 against 11 the
     * dialog appears, while 11 or 0 does nothing, as does a null body.
     */
    fun checkVersion(){
        RetrofitClient.create(VersionService::class.java).checkVersion()
            .enqueue(object :Callback<VersionBean> {
                override fun onFailure(call: Call<VersionBean>, t: Throwable) {
                    EasyLog.DEFAULT.e("checkVersion after")
                }

                override fun onResponse(
                    call: Call<VersionBean>,
                    response: Response<VersionBean>
                ) {
                    EasyLog.DEFAULT.e("checkVersion after")
                    var versionBean: VersionBean? = response.body()
                    if (versionBean != null){
                        if (versionBean.version > 0 && versionBean.version > AppUtils
                                .getVersionCode(this@MainActivity)){
                            //版本更新
                            val mUpdateApp = UpdateAppBean()
                            //设置 apk 下载路径
                            mUpdateApp.targetPath = this@MainActivity.externalCacheDir?.absolutePath
                            mUpdateApp.apkFileUrl = versionBean.installUrl
                            mUpdateApp.httpManager = UpdateAppHttpUtil()
                            //是否隐藏弹窗
                            mUpdateApp.isHideDialog = false
                            //设置最新版本的版本号
                            mUpdateApp.newVersion = versionBean.version.toString()
                            //是否显示忽略此版本
                            mUpdateApp.showIgnoreVersion(false)
                            //设置通知栏显示下载进度
                            mUpdateApp.dismissNotificationProgress(false)

                            //设置只在wifi下下载
                            mUpdateApp.isOnlyWifi=false
                            showDialogFragment(mUpdateApp)
                        }
                    }
                }
            })
    }
    /**
     * The bean goes to UpdateDialogFragment under the key "update_dialog_values", and the dialog
     * is shown with the tag "dialog".
     */
    fun showDialogFragment(mUpdateApp: UpdateAppBean) {
        val bundle = Bundle()
        bundle.putSerializable("update_dialog_values", mUpdateApp)
        val fragment = UpdateDialogFragment()
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Register RxBus
     */
    fun registerRxBus() {
        // Results are handled on the main thread. Only non-empty JSON with a serialNumber key
        // leads to a binding; JSON that fails to parse is caught and dropped without a message.
        mSubscription = RxBus.getDefault().toObservable(BlufiResult::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(){
            var json = it.json
            if (!json.isNullOrEmpty()){
                try{
                    //取出设备序列号并绑定
                    var deviceData = JSONObject(json)
                    if (deviceData.has("serialNumber")){
                        // get(...).toString() turns a numeric serial into text as well; for
                        // example 1234 becomes "1234".
                        var deviceNo =  deviceData.get("serialNumber").toString()
                        bindDevice(deviceNo)
                    }
                }catch (e:Exception){

                }
            }
        }
        //将订阅者加入管理站
        RxSubscriptions.add(mSubscription)
    }

    fun removeRxBus(){
        // Counterpart of registerRxBus, called from onDestroy.
        RxSubscriptions.remove(mSubscription)
    }

    fun bindDevice(devSn:String) {
        EasyLog.DEFAULT.e("deviceBinding befor")
        // The result is not inspected; a response tells the device lists to reload.
        RetrofitClient.create(ApiServices::class.java).deviceBinding(devSn).enqueue(object :Callback<BaseModel?>{
            override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                EasyLog.DEFAULT.e("deviceBinding after")
            }

            // Retrofit calls onResponse for any HTTP reply, error statuses included, so "binded"
            // is posted for those too; onFailure posts nothing.
            override fun onResponse(
                call: Call<BaseModel?>,
                response: Response<BaseModel?>
            ) {
                EasyLog.DEFAULT.e("deviceBinding after")
                RxBus.getDefault().post("binded")
            }
        })
    }
}
