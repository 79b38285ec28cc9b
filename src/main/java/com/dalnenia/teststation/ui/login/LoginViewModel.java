/*
 * Validates a phone number, posts it with the password to the login endpoint through Retrofit, and
 * on success saves the user locally. dialogShow is raised before the asynchronous call and lowered
 * in each callback. finishStatus turns true only after the user JSON and the remembered phone list
 * are stored.
 */
package com.dalnenia.teststation.ui.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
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

public class LoginViewModel extends BaseViewModel {

    //是否显示dialog
    public ObservableBoolean dialogShow = new ObservableBoolean(false);

    //是否完成登录
    public ObservableBoolean finishStatus = new ObservableBoolean(false);

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void login(String phone, String password) {
        if(TextUtils.isEmpty(phone)) {
            EasyToast.getDEFAULT().show("请输入报告人电话号码！");
            return;
        }
        // Requires eleven digits starting with 1: "13800001111" passes, while "1380000111" (ten
        // digits) and "23800001111" fail.
        if(!Pattern.matches("^1[0-9]{10}$",phone)) {
            EasyToast.getDEFAULT().show("请输入正确电话号码！");
            return;
        }
        dialogShow.set(true);

        Call<BaseResponse<UserBean>> dataCall = RetrofitClient.INSTANCE.create(ApiServices.class)
                .login(phone,password);
        dataCall.enqueue(new Callback<BaseResponse<UserBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<UserBean>> call,@NonNull Response<BaseResponse<UserBean>> response) {
                dialogShow.set(false);
                BaseResponse<UserBean> body = response.body();
                if(body != null && body.isOk() && body.getResult() != null) {
                    UserBean result = response.body().getResult();
                    // Remembered phones are kept as one comma-joined preference string. The phone
                    // that is checked and added is the one in the server's result, not the typed
                    // input.
                    String phones = SPUtils.getInstance().getString("phones", "");
                    String[] split = phones.split(",");
                    boolean isExis = false;
                    for (int i = 0; i < split.length; i++) {
                        if(split[i].equals(result.getPhone())) {
                            isExis = true;
                        }
                    }
                    // A phone already in the list leaves the string unchanged. With "111,122"
                    // stored, logging in as 122 writes back "111,122" and 133 gives "111,122,133".
                    // With nothing stored yet, the phone is written alone, without a leading
                    // comma.
                    if(!isExis) {
                        if(phones.equals("")) {
                            phones = result.getPhone();
                        } else {
                            phones += ("," + result.getPhone());
                        }
                    }
                    SPUtils.getInstance().put("phones",phones);
                    // finishStatus is set only after both preferences are written, so an observer
                    // reacting to it can read them.
                    SPUtils.getInstance().put("User",new Gson().toJson(result));
                    finishStatus.set(true);
                } else {
                    // An HTTP error status carries no body; its status text is shown instead.
                    EasyToast.getDEFAULT().show(body == null ? response.message() : body.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<UserBean>> call, @NonNull Throwable t) {
                // A transport failure is only logged: no toast is shown and finishStatus stays
                // false.
                EasyLog.Companion.getDEFAULT().e("login","onFailure",t.getMessage());
                dialogShow.set(false);
            }
        });
    }
}
