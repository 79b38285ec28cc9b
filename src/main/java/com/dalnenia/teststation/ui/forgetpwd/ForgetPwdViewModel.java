/*
 * Validates a password-reset form and sends the phone number and both passwords to the forgetPwd
 * endpoint asynchronously, but only when every check passes. Two observable flags report progress:
 * dialogShow is true while the request is in flight, and finishStatus turns true once the server
 * accepts the change.
 */
package com.dalnenia.teststation.ui.forgetpwd;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import java.util.regex.Pattern;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.UserBean;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdViewModel extends BaseViewModel {
    public ObservableBoolean dialogShow = new ObservableBoolean(false);
    /**
     * Only ever set to true, after a successful reset; nothing here resets it.
     */
    public ObservableBoolean finishStatus = new ObservableBoolean(false);

    public ForgetPwdViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows a toast and returns, so
     * invalid input never sends a request.
     */
    public void forgetpwd(String phoneNo, String pwd, String pwd2) {
        if (TextUtils.isEmpty(phoneNo)) {
            EasyToast.getDEFAULT().show("请输入电话号码！");
            return;
        }
        // Requires exactly 11 digits beginning with 1: 13800000000 passes, while 1380000000 and
        // 23800000000 fail.
        if (!Pattern.matches("^1[0-9]{10}$", phoneNo)) {
            EasyToast.getDEFAULT().show("请输入正确电话号码！");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            EasyToast.getDEFAULT().show("请输入密码！");
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            EasyToast.getDEFAULT().show("请再次输入密码！");
            return;
        }
        // pwd is known to be non-null here, so equals cannot throw; pwd2 is still sent to the
        // server along with pwd.
        if (!pwd.equals(pwd2)) {
            EasyToast.getDEFAULT().show("两次输入密码不一致，请重新输入！");
            return;
        }
        dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class).forgetPwd(phoneNo, pwd, pwd2).enqueue(new Callback<BaseResponse<UserBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserBean>> call, Response<BaseResponse<UserBean>> response) {
                dialogShow.set(false);
                if (response.body() != null && response.body().isOk()) {
                    EasyToast.getDEFAULT().show("修改成功！");
                    finishStatus.set(true);
                } else {
                    // An HTTP error status carries no body; its status text is shown instead.
                    EasyToast.getDEFAULT().show(response.body() == null ? response.message() : response.body().getMessage());
                }
            }

            // A network or conversion failure is only logged; the dialog is hidden but no toast is
            // shown.
            @Override
            public void onFailure(Call<BaseResponse<UserBean>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("login", "onFailure", t);
                dialogShow.set(false);
            }
        });
    }
}
