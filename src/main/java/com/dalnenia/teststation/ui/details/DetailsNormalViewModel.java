/*
 * Backs a device detail screen with two independent requests keyed by serial number.
 * getDeviceNodeList loads the device's node list, and getDeviceInfoTwo loads the device record.
 * Each request has its own progress flag: dialogShow for the node list and uiChange.dialogShow for
 * the record. isReq stops a second node-list request from starting while one is pending. Completed
 * loads are announced by toggling deviceNodeChange and uiChange.dataChange, so each load reaches
 * listeners.
 */
package com.dalnenia.teststation.ui.details;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.DeviceNodeListResult;
import me.goldze.mvvmhabit.entity.SolarBean;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsNormalViewModel extends BaseViewModel {
    /**
     * Raw field; only getDeviceInfoTwo sets it, and only to 504.
     */
    public ObservableField netCodeObj = new ObservableField();
    public ObservableField<SolarBean> deviceObj = new ObservableField<>();

    /**
     * Toggled after each successful node-list load; only its change matters, not its value.
     */
    public ObservableBoolean deviceNodeChange = new ObservableBoolean();
    public ObservableBoolean dialogShow = new ObservableBoolean();
    public ObservableField<DeviceNodeListResult> deviceNodeListResultObj = new ObservableField<>();
    /**
     * True from the moment a node-list request is sent until one of its callbacks runs; both
     * callbacks reset it.
     */
    private boolean isReq = false;

    public DetailsNormalViewModel(Application application) {
        super(application);
    }

    public void getDeviceNodeList(String devSn) {
        // A call made while a request is pending is dropped, not queued, and the caller gets no
        // result for it.
        if (isReq) {
            return;
        }
        isReq = true;
        dialogShow.set(true);
        EasyLog.Companion.getDEFAULT().e("getDeviceNodeList befor");
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .getDeviceNodeList(devSn)
                .enqueue(new Callback<BaseResponse<DeviceNodeListResult>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<DeviceNodeListResult>> call, Response<BaseResponse<DeviceNodeListResult>> response) {
                        // Reset before the body is read, so the next call is allowed even if the
                        // handling below throws.
                        isReq = false;
                        EasyLog.Companion.getDEFAULT().e("getDeviceNodeList after");
                        if (response.code() == 200) {
                            BaseResponse<DeviceNodeListResult> baseResponse = response.body();
                            if (baseResponse.isOk() && baseResponse.getResult() != null) {
                                deviceNodeListResultObj.set(baseResponse.getResult());
                                // Toggled so listeners hear of each load, even when the new result
                                // equals the old one.
                                deviceNodeChange.set(!deviceNodeChange.get());
                            }
                        }
                        // Cleared after all branches, so a reply that is not 200 and a result that
                        // is not ok also close the dialog.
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


    /**
     * Replies are sorted by status. A 504 is published through netCodeObj, and a 500 shows a fixed
     * toast. Other codes outside 2xx end silently. A 2xx reply either publishes the device or
     * shows the server message.
     */
    public void getDeviceInfoTwo(String devSn) {
        uiChange.dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .getDeviceInfoTwo(devSn)
                .enqueue(new Callback<BaseResponse<SolarBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<SolarBean>> call, Response<BaseResponse<SolarBean>> response) {
                        // Cleared first, so the early returns for 504 and 500 also close the
                        // dialog.
                        uiChange.dialogShow.set(false);
                        if (response.code() == 504) {
                            netCodeObj.set(response.code());
                            return;
                        }
                        if (response.code() == 500) {
                            EasyToast.getDEFAULT().show("服务器内部错误");
                            return;
                        }
                        if (response.isSuccessful()) {
                            if (response.body().isOk()) {
                                EasyLog.Companion.getDEFAULT().e(call
                                        .request()
                                        .url()
                                        .url()
                                        .toString() + new Gson().toJson(response.body()));
                                SolarBean solarBean = response.body().getResult();
                                deviceObj.set(solarBean);
                                // Toggled, so every successful load fires a change, repeated loads
                                // included.
                                uiChange.dataChange.set(!uiChange.dataChange.get());
                            } else
                                EasyToast.getDEFAULT().show("详情数据获取失败 " + response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<SolarBean>> call, Throwable t) {
                        // A failure only closes the dialog, and the user gets no message.
                        uiChange.dialogShow.set(false);
                    }
                });
    }

    /**
     * Package-private; the view reads the record flags through this instance.
     */
    UIChangeObservable uiChange = new UIChangeObservable();


    /**
     * These flags serve only the device-record request; the node-list request uses the outer
     * dialogShow and deviceNodeChange.
     */
    public class UIChangeObservable {
        public ObservableBoolean dataChange = new ObservableBoolean(false);
        public ObservableBoolean dialogShow = new ObservableBoolean(false);
    }

}
