package com.dalnenia.teststation.ui.language;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyToast;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageViewModel extends BaseViewModel {
    public ObservableBoolean dialogShow = new ObservableBoolean(false);
    public ObservableField netCodeObj = new ObservableField();

    public LanguageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shows no loading dialog; dialogShow is never changed by this call.
     */
    public void languageChange(String language) {
        RetrofitClient.INSTANCE.create(ApiServices.class).languageChange(language).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // A 504 is passed on through netCodeObj as an Integer without reading the body;
                // another error status, which carries no body, toasts its status text; any other
                // code reads the body and toasts its message when it is not ok.
                if (response.code() == 504) {
                    netCodeObj.set(response.code());
                } else {
                    if (response.body() == null) {
                        EasyToast.getDEFAULT().show("详情数据获取失败 " + response.message());
                    } else if (!response.body().isOk()) {
                        EasyToast.getDEFAULT().show("详情数据获取失败 " + response.body().getMessage());
                    }
                }
            }

            // Failures are ignored: no log, toast or netCodeObj update.
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }
}
