/*
 * User page with an animated wave header: initData parses the stored user and builds a
 * HeaderWaveHelper over the wave view and the user layout. initViewObservable fills in the version
 * text and opens QrcodeRecordActivity from the binding row. The wave animation runs only between
 * onResume and onPause.
 */
package com.dalnenia.teststation.ui.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.FragmentUserBinding
import com.dalnenia.teststation.ui.qrcoderecord.QrcodeRecordActivity
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.base.Constants
import me.goldze.mvvmhabit.entity.UserBean
import me.goldze.mvvmhabit.utils.AppUtils
import me.goldze.mvvmhabit.utils.SPUtils
import me.goldze.mvvmhabit.widget.headerwave.HeaderWaveHelper
import me.goldze.mvvmhabit.widget.headerwave.HeaderWaveView

/**
 * 描述：用户页
 */
class UserFragment : BaseFragment<FragmentUserBinding, UserModel>() {
    /**
     * Created in initData; onPause and onResume call into it, so initData must have run before the
     * fragment first resumes.
     */
    lateinit var mHeaderWaveHelper: HeaderWaveHelper
    lateinit var userBean: UserBean
    override fun initVariableId(): Int {
        return 4
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_user
    }

    override fun initData() {
        super.initData()
        var userInfo = SPUtils.getInstance().getString(Constants.userKey, "")
        userBean = Gson().fromJson(userInfo, UserBean::class.java)
        // The colors are ARGB hex, so alpha 0x80 and 0x40 make the two wave layers about half and
        // a quarter opaque.
        mHeaderWaveHelper = HeaderWaveHelper(
            requireView().findViewById<HeaderWaveView>(R.id.header_wave_view),
            Color.parseColor("#80008B8B"),
            Color.parseColor("#4048D1CC"),
            requireView().findViewById<LinearLayout>(R.id.ll_user)
        )
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // Same code-dash-name format as PersonFragment, but with a fixed Chinese label instead of
        // the version string resource.
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "当前版本：${AppUtils.getVersionCode(activity)}-${AppUtils.getVersionName(activity)}"
        //绑定列表页
        requireView().findViewById<LinearLayout>(R.id.ll_binding).setOnClickListener {
            startActivity(Intent(activity, QrcodeRecordActivity::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        //关闭动画
        mHeaderWaveHelper.cancel()
    }

    override fun onResume() {
        super.onResume()
        //开启动画
        mHeaderWaveHelper.start()
    }
}
