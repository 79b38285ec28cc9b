package com.dalnenia.teststation.ui.user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.haoge.easyandroid.easy.EasyToast;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的页面
 */
public class UserModel extends BaseViewModel {
    //是否显示dialog；由 true 变为 false 表示已注销
    public ObservableBoolean dialogShow = new ObservableBoolean(false);

    public UserModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Deletes the logged-in account on the server; PersonFragment has already removed the stored
     * user. dialogShow is true while waiting; false, on the answer or a failure, sends the screen
     * to login.
     */
    public void logout() {
        dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class).logout()
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // error responses carry no body
                        if (response.body() != null && !response.body().isOk()) {
                            EasyToast.getDEFAULT().show(response.body().getMessage());
                        }
                        dialogShow.set(false);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        dialogShow.set(false);
                    }
                });
    }
}
