/*
 * Checks a phone number and two password entries, then sends a registration request asynchronously
 * through Retrofit. On success it saves the returned user as JSON under "User" in shared
 * preferences. dialogShow is set true just before the request is queued and false in both
 * callbacks. finishStatus becomes true only after the user is stored. The comma-separated phone
 * list kept by login is not updated here.
 */
package com.dalnenia.teststation.ui.register;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.google.gson.Gson;
import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import java.util.regex.Pattern;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.UserBean;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.SPUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterViewModel extends BaseViewModel {

    public ObservableBoolean dialogShow = new ObservableBoolean(false);
    public ObservableBoolean finishStatus = new ObservableBoolean(false);

    public RegisterViewModel(Application application) {
        super(application);
    }

    //用户注册的逻辑
    public void register(String phone, String password, String confirmPassword) {
        // Checks run in order and stop at the first failure with a toast: empty phone, phone
        // format (eleven digits starting with 1), empty password, empty confirmation, then
        // mismatch. A request is sent only when every check passes.
        if (TextUtils.isEmpty(phone)) {
            EasyToast.getDEFAULT().show("请输入电话号码！");
            return;
        } else if (!Pattern.matches("^1[0-9]{10}$", phone)) {
            EasyToast.getDEFAULT().show("请输入正确电话号码！");
            return;
        } else if (TextUtils.isEmpty(password)) {
            EasyToast.getDEFAULT().show("请输入密码！");
            return;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            EasyToast.getDEFAULT().show("请再次输入密码！");
            return;
        } else if (!password.equals(confirmPassword)) {
            EasyToast.getDEFAULT().show("两次输入密码不一致，请重新输入！");
            return;
        }
        dialogShow.set(true);

        ApiServices apiServices = RetrofitClient.INSTANCE.create(ApiServices.class);
        // Both password fields go to the server, although they are already known to be equal.
        apiServices.register(phone,password, confirmPassword).enqueue(new Callback<BaseResponse<UserBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserBean>> call, Response<BaseResponse<UserBean>> response) {
                dialogShow.set(false);
                // Success needs only a body with its ok flag; the result is then serialized with
                // Gson and saved before finishStatus is raised.
                if (response.body() != null && response.body().isOk()) {
                    UserBean userBean = response.body().getResult();
                    String json = new Gson().toJson(userBean);
                    SPUtils.getInstance().put("User",json);
                    finishStatus.set(true);
                } else {
                    // An HTTP error status carries no body; its status text is shown instead.
                    EasyToast.getDEFAULT().show(response.body() == null ? response.message() : response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserBean>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("login", "onFailure", t);
                // A network failure is only logged and closes the dialog; the user sees no message
                // and finishStatus stays false.
                dialogShow.set(false);
            }
        });
    }

}
