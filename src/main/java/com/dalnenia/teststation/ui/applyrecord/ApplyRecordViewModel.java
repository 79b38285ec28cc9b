/*
 * Loads the list of device-binding applications, sends a reviewer's decision on one of them, and
 * unbinds a QR code, each through an asynchronous Retrofit call. Results reach the view through
 * mList and through flags in uiObservable. Those flags are flipped rather than set, so every
 * completed load or unbind fires a change. A successful review reloads the list, so the view sees
 * the updated records without a separate call.
 */
package com.dalnenia.teststation.ui.applyrecord;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.ApplyCheckList;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyRecordViewModel extends BaseViewModel {

    /**
     * Null means there is nothing to show. It is set to null both when the server returns no
     * result and when the result's data list is empty.
     */
    public ObservableField<ApplyCheckList> mList = new ObservableField<>();

    public ApplyRecordViewModel(Application application) {
        super(application);

    }

    /**
     * The request is built with page 0 and a size of 999, so one call fetches up to 999 records.
     */
    public void deviceApplyList(int pageNumber, int pageSize) {
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .deviceApplyList(0, 999)
                .enqueue(new Callback<BaseResponse<ApplyCheckList>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ApplyCheckList>> call, Response<BaseResponse<ApplyCheckList>> response) {
                        // Only a 200 reply is handled; other statuses and results that are not ok
                        // leave mList and the flags as they were.
                        if (response.code() == 200) {
                            BaseResponse<ApplyCheckList> baseResponse = response.body();
                            if (baseResponse.isOk()) {
                                // Example: a result whose data list is empty gives size 0, so
                                // mList becomes null, the same as when the result is missing.
                                if (baseResponse.getResult() == null || baseResponse.getResult().getData().size() <= 0) {
                                    mList.set(null);
                                } else {
                                    mList.set(baseResponse.getResult());
                                }
                                // The flag is flipped rather than set to true. An
                                // ObservableBoolean notifies only when its value changes, so
                                // toggling makes every finished load reach listeners, even when
                                // the list is the same.
                                uiObservable.dataEnable.set(!uiObservable.dataEnable.get());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ApplyCheckList>> call, Throwable t) {
                        EasyLog.Companion.getDEFAULT().e("getUnclassifiedStations", "onFailure", t);
                    }
                });
    }

    /**
     * 设备绑定审核
     *
     * @param id
     * @param status
     */
    public void deviceBindingCheck(int id, int status) {
        // The id and status are passed to the server unchanged; what a status value means is
        // decided by the server API.
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .deviceBindingCheck(id, status)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.code() == 200) {
                            BaseResponse<String> baseResponse = response.body();
                            if (baseResponse.isOk()) {
                                // Reloads the whole list after a successful review so the changed
                                // status appears.
                                deviceApplyList(0, 999);
                            }
                            // The server message is shown whether or not the result is ok, so a
                            // refusal from the server also reaches the user.
                            EasyToast.getDEFAULT().show(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        EasyLog.Companion.getDEFAULT().e("getUnclassifiedStations", "onFailure", t);
                    }
                });
    }

    /**
     * 解绑二维码
     * @param mac
     * @param sn
     */
    public void qrcodeUnbinding(String mac, String sn) {
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .unBindQrcode(mac, sn)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.code() == 200) {
                            // Toggled on any 200 reply; the result in the body is not read here.
                            uiObservable.bindingEnable.set(!uiObservable.bindingEnable.get());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        EasyLog.Companion.getDEFAULT().e("getUnclassifiedStations", "onFailure", t);
                    }
                });
    }

    /**
     * Package-private holder of the flags the view observes.
     */
    UIChangeObservable uiObservable = new UIChangeObservable();

    /**
     * dataEnable flips after each successful list load, and bindingEnable flips after each unbind
     * that gets a 200 reply.
     */
    public class UIChangeObservable {
        public ObservableBoolean dialogShow = new ObservableBoolean(false);
        public ObservableBoolean dataEnable = new ObservableBoolean(false);
        public ObservableBoolean bindingEnable = new ObservableBoolean(false);
    }
}
