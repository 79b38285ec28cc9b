/*
 * User page: it reads the stored user JSON into userBean in initData, and initViewObservable then
 * uses it to decide whether the binding and config rows are visible. The rest of the setup wires
 * navigation to the record, advice, language and routed Blufi screens. It also adds a confirmation
 * dialog that removes the stored "User" entry and calls viewModel.logout. A dialogShow callback
 * shows a reused loading popup when the value is true. When it turns false, the callback opens
 * LoginActivity and finishes the host activity.
 */
package com.dalnenia.teststation.ui.user

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.Observable
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.FragmentPersonBinding
import com.dalnenia.teststation.ui.advise.AdviseActivity
import com.dalnenia.teststation.ui.language.LanguageActivity
import com.dalnenia.teststation.ui.login.LoginActivity
import com.dalnenia.teststation.ui.qrcoderecord.QrcodeRecordActivity
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.base.Constants
import me.goldze.mvvmhabit.entity.UserBean
import me.goldze.mvvmhabit.utils.AppUtils
import me.goldze.mvvmhabit.utils.SPUtils

/**
 * 描述：用户页
 */
class PersonFragment : BaseFragment<FragmentPersonBinding, UserModel>() {
    /**
     * Created on the first true dialogShow and reused for later true values; dismissed only in the
     * false branch.
     */
    private var mPopupView: BasePopupView? = null
    /**
     * Must be assigned in initData before initViewObservable reads type_num and is_showpw(),
     * otherwise the lateinit access throws.
     */
    lateinit var userBean: UserBean
    override fun initVariableId(): Int {
        return 4
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_person
    }

    override fun initData() {
        super.initData()
        // Defaults to an empty string when nothing is stored under the user key.
        var userInfo = SPUtils.getInstance().getString(Constants.userKey, "")
        userBean = Gson().fromJson(userInfo, UserBean::class.java)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The binding row is visible only when type_num is 2. For example, type_num 1 sets it to
        // GONE, so it takes no space.
        if (userBean.type_num == 2) {
            requireView().findViewById<LinearLayout>(R.id.ll_binding).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_binding).visibility = View.GONE
        }
        // The text is built from the version label, a full-width colon, the version code, a dash
        // and the version name. For example, code 12 and name 1.2.0 give "label：12-1.2.0".
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "${resources.getString(R.string.version)}：${AppUtils.getVersionCode(activity)}-${AppUtils.getVersionName(
                activity
            )}"
        //绑定列表页
        requireView().findViewById<LinearLayout>(R.id.ll_binding).setOnClickListener {
            startActivity(Intent(activity, QrcodeRecordActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_advise).setOnClickListener {
            startActivity(Intent(activity, AdviseActivity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // Account-deletion confirmation: the bind listener fills in the four texts, and taps
            // on cancel, confirm and title all go to the click listener below.
            TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.dialog_click)
                .setWidth(600) //dialog的宽，单位为 px
                .setHeight(800) //dialog的高，单位为 px
                .setScreenWidthAspect(activity, 0.8f) //若不设置宽度，可以设置dialog宽度占屏幕的比例
                .setScreenHeightAspect(
                    activity,
                    0f
                ) //若不设置高度，可以设置dialog高度占屏幕的比例（若设置高度，此项可以不设）
                .setGravity(Gravity.CENTER) //dialog 的重力
                .setTag("DialogTest") //dialog 的 tag
                .setDimAmount(0.6f) //dialog 的背景昏暗度 取值【0-1】
                .setCancelableOutside(true) // dialog 是否点击界面外可以取消
                .setDialogAnimationRes(R.style.animate_dialog) //dialog 的进出的 style 动画
                .setOnDismissListener(DialogInterface.OnDismissListener {
                })
                .setOnBindViewListener(OnBindViewListener { viewHolder: BindViewHolder ->
                    viewHolder.setText(R.id.tv_content, "注销账号将会删除全部用户信息，确认继续吗？")
                    viewHolder.setText(R.id.tv_title, "消息提醒！")
                    viewHolder.setText(R.id.tv_cancel, "稍后再说")
                    viewHolder.setText(R.id.tv_confirm, "立即注销")
                })
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm, R.id.tv_title)
                .setOnViewClickListener(OnViewClickListener { viewHolder: BindViewHolder, view: View, tDialog: TDialog ->
                    when (view.id) {
                        R.id.tv_cancel -> {
                            tDialog.dismiss()
                        }
                        R.id.tv_confirm -> {
                            tDialog.dismiss()
                            // The dialog is dismissed first. Then the stored "User" entry is
                            // removed before logout is requested from the view model.
                            var sp = SPUtils.getInstance()
                            sp.remove("User")
                            viewModel.logout()
                        }
                    }
                })
                .setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    false
                    // return true 会拦截事件
                })
                .create() //该方法必须最后调用
                .show()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_language).setOnClickListener {
            startActivity(Intent(activity, LanguageActivity::class.java))
        }
        // Only a long press on the test icon navigates. Returning true consumes the long press so
        // no normal click follows.
        requireView().findViewById<ImageView>(R.id.iv_test).setOnLongClickListener {
            ARouter.getInstance().build("/espblufi/BlufiListTest").navigation()
            return@setOnLongClickListener true
        }
        // The config row is shown only when is_showpw() returns 1. Its click listener is attached
        // either way, but a GONE view receives no touches.
        if (userBean.is_showpw() == 1) {
            requireView().findViewById<LinearLayout>(R.id.ll_config).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_config).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.ll_config).setOnClickListener {
            ARouter.getInstance().build("/espblufi/BlufiList").navigation()
        }
        viewModel.dialogShow.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // True shows the loading popup. False is handled as the end of logout: it opens
                // the login screen, finishes the host activity and then dismisses the popup.
                if (viewModel.dialogShow.get()) {
                    if (mPopupView == null) {
                        mPopupView =
                            XPopup.Builder(activity)
                                .asLoading(resources.getString(R.string.loading)).show()
                    } else {
                        mPopupView?.show()
                    }
                } else {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    activity?.finish()
                    mPopupView?.dismiss()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
