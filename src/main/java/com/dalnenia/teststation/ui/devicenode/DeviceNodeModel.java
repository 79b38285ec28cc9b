/*
 * Fetches the channel list of one device while keeping requests from overlapping, and drives a
 * flag for a loading dialog. isReq is set before the call and cleared in both callbacks. A call
 * made while a request is in flight therefore returns at once and does not touch the dialog. A
 * usable result is stored in deviceNodeListResultObj, and deviceNodeChange is flipped after it so
 * that observers of the toggle see the new result.
 */
package com.dalnenia.teststation.ui.devicenode;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyLog;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.DeviceNodeListResult;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceNodeModel extends BaseViewModel {

    public DeviceNodeModel(Application application) {
        super(application);
    }

    public ObservableBoolean deviceNodeChange = new ObservableBoolean(false);
    public ObservableBoolean dialogShow = new ObservableBoolean(false);
    public ObservableField<DeviceNodeListResult> deviceNodeListResultObj = new ObservableField<>();
    /**
     * Guard that allows one request at a time; it is cleared in onResponse and onFailure.
     */
    private boolean isReq = false;
    /***
     *获取通道列表
     */
    public void getDeviceNodeList(String device_id) {
        if (isReq == true){
            return;
        }
        isReq = true;
        dialogShow.set(true);
        EasyLog.Companion.getDEFAULT().e("getDeviceNodeList befor");
        RetrofitClient.INSTANCE.create(ApiServices.class).getDeviceNodeList(device_id)
                .enqueue(new Callback<BaseResponse<DeviceNodeListResult>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<DeviceNodeListResult>> call, Response<BaseResponse<DeviceNodeListResult>> response) {
                        isReq = false;
                        EasyLog.Companion.getDEFAULT().e("getDeviceNodeList after");
                        // Here the HTTP status is checked, not the body code; after a 200, isOk
                        // and a non-null result decide whether anything is published.
                        if (response.code() == 200){
                            BaseResponse<DeviceNodeListResult> data = response.body();
                            if (data.isOk()) {
                                if (data.getResult() != null) {
                                    deviceNodeListResultObj.set(data.getResult());
                                    deviceNodeChange.set(!deviceNodeChange.get());
                                }
                            }
                        }
                        // The dialog is hidden after every response, whatever its status, and
                        // onFailure hides it too.
                        dialogShow.set(false);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<DeviceNodeListResult>> call, Throwable t) {
                        isReq = false;
                        EasyLog.Companion.getDEFAULT().e("getStationList", "onFailure", t);
                        dialogShow.set(false);
                    }
                });
    }

}
