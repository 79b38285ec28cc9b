/*
 * Checks that an IMEI and a QR code are both present, then asks the server asynchronously to bind
 * them. dialogShow is true while the call is outstanding. dataEnable is set true once the server
 * reports success. Neither field is reset here, so after one success dataEnable stays true for
 * later calls on the same instance.
 */
package com.dalnenia.teststation.ui.qrcodeadd;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrcodeAddViewModel extends BaseViewModel {
    public ObservableBoolean dialogShow = new ObservableBoolean(false);
    public ObservableBoolean dataEnable = new ObservableBoolean(false);

    public QrcodeAddViewModel(Application application) {
        super(application);
    }

    public void bindQrcode(String imei, String qrcode) {
        // Either empty argument shows a toast and returns before the dialog opens, so nothing is
        // sent.
        if (TextUtils.isEmpty(imei)) {
            EasyToast.getDEFAULT().show("imei不能为空");
            return;
        } else if (TextUtils.isEmpty(qrcode)) {
            EasyToast.getDEFAULT().show("qrcode不能为空！");
            return;
        }
        dialogShow.set(true);
        ApiServices apiServices = RetrofitClient.INSTANCE.create(ApiServices.class);
        apiServices.bindQrcode(imei, qrcode).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                dialogShow.set(false);
                BaseResponse<String> res = response.body();
                // Only a parsed body with the ok flag counts as success; the returned string
                // result is not read.
                if (res != null && res.isOk()) {
                    dataEnable.set(true);
                } else {
                    // An HTTP error status carries no body; its status text is shown instead.
                    EasyToast.getDEFAULT().show(res == null ? response.message() : res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("login", "onFailure", t);
                // Failure only logs and closes the dialog; dataEnable keeps its value.
                dialogShow.set(false);
            }
        });
    }

}
