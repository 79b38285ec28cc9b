/*
 * Loads a station's device list and the count of pending applications, and unbinds devices,
 * publishing each outcome through observable fields that a bound view watches. Each request goes
 * through the shared Retrofit client and is handled in its enqueue callback. A 504 status is
 * written to netCodeObj for the view to react to. The two boolean fields carry no meaning of their
 * own: each is flipped on success, so its value always changes and its observers fire. A body code
 * of 0 in the list and application calls opens the login screen and finishes the current one.
 */
package com.dalnenia.teststation.ui.device;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.haoge.easyandroid.easy.EasyLog;
import com.dalnenia.teststation.ui.login.LoginActivity;

import java.util.List;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.ApplyCheckList;
import me.goldze.mvvmhabit.entity.DeviceBean;
import me.goldze.mvvmhabit.entity.DeviceListResult;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceModel extends BaseViewModel {

    public DeviceModel(Application application) {
        super(application);
    }

    /***
     *更换device
     */
    public ObservableBoolean deviceChange = new ObservableBoolean(false);
    /***
     *解绑deviceUnBind
     */
    public ObservableBoolean deviceUnBind = new ObservableBoolean(false);
    /***
     *网络异常状态码
     */
    public ObservableField netCodeObj = new ObservableField();
    /***
     *设备列表
     */
    public ObservableField<List<DeviceBean>> listObj = new ObservableField();
    /***
     *申请待办数量
     */
    public ObservableField<Integer> toalObj = new ObservableField<>();

    /***
     *获取设备列表
     */
    public void getDeviceList(int station_id, int current, int size,String title) {
        EasyLog.Companion.getDEFAULT().e("getDeviceList befor");
        // The request is sent with the fixed arguments 0 and 999 together with the station id and
        // title.
        RetrofitClient.INSTANCE.create(ApiServices.class).getDeviceList(station_id, 0,999,title)
                .enqueue(new Callback<BaseResponse<DeviceListResult>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<DeviceListResult>> call, Response<BaseResponse<DeviceListResult>> response) {
                        EasyLog.Companion.getDEFAULT().e("getDeviceList" + new Gson().toJson(response.body()));
                        // A 504, or another error status (which carries no body), is reported
                        // through netCodeObj before the body is read, and handling stops there.
                        if (response.code()==504 || response.body() == null){
                            netCodeObj.set(response.code());
                            return;
                        }
                        // The body's own code is checked apart from the HTTP status. Code 200 must
                        // come with isOk and a non-null result before anything is published. Any
                        // code other than 200 or 0 is dropped without a notice to the view.
                        if (response.body().getCode()==200){
                            BaseResponse<DeviceListResult> data = response.body();
                            if (data.isOk()) {
                                if (data.getResult() != null) {
                                    // The list is set before the toggle, so observers of
                                    // deviceChange read the new listObj when they fire.
                                    listObj.set(response.body().getResult().getData());
                                    // Flipping instead of setting true makes a second successful
                                    // load notify observers again; for example, false becomes
                                    // true, then true becomes false.
                                    deviceChange.set(!deviceChange.get());
                                }
                            }
                        }else if (response.body().getCode()==0){
                            // Code 0 starts LoginActivity and then closes this screen.
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<DeviceListResult>> call, Throwable t) {
                        // A transport failure is only logged: netCodeObj is not set, so the view
                        // gets no signal.
                        EasyLog.Companion.getDEFAULT().e("getDeviceList", "onFailure", t);
                    }
                });
    }

    /***
     * 获取待办列表
     */
    public void deviceApplyList(int current, int size) {
        EasyLog.Companion.getDEFAULT().e("deviceApplyList befor");
        // The request is sent with the fixed arguments 0 and 999.
        RetrofitClient.INSTANCE.create(ApiServices.class).deviceApplyList(0,999)
                .enqueue(new Callback<BaseResponse<ApplyCheckList>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ApplyCheckList>> call, Response<BaseResponse<ApplyCheckList>> response) {
                        EasyLog.Companion.getDEFAULT().e("deviceApplyList" + new Gson().toJson(response.body()));
                        if (response.code()==504){
                            netCodeObj.set(response.code());
                            EasyLog.Companion.getDEFAULT().e("deviceApplyList" + "网络异常");
                            return;
                        }
                        // error responses carry no body
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getCode()==200){
                            BaseResponse<ApplyCheckList> data = response.body();
                            if (data.isOk()) {
                                if (data.getResult() != null) {
                                    // Only the total from the result is kept, as the pending
                                    // count; no list items are stored.
                                    toalObj.set(response.body().getResult().getTotal());
                                }
                            }
                        }else if (response.body().getCode()==0){
                            startActivity(LoginActivity.class);
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ApplyCheckList>> call, Throwable t) {
                        EasyLog.Companion.getDEFAULT().e("deviceApplyList", "onFailure", t);
                    }
                });
    }

    /***
     *解绑设备
     */
    public void unBindDevice(String deviceId) {
        EasyLog.Companion.getDEFAULT().e("unBindDevice befor");
        // The device id is sent as a string exactly as the caller gave it.
        RetrofitClient.INSTANCE.create(ApiServices.class).deviceUnBinding(deviceId)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        EasyLog.Companion.getDEFAULT().e("unBindDevice" + new Gson().toJson(response.body()));
                        if (response.code()==504){
                            netCodeObj.set(response.code());
                            return;
                        }
                        // error responses carry no body
                        if (response.body() == null) {
                            return;
                        }
                        // Only body code 200 flips deviceUnBind. Any other code, including 0,
                        // leaves the view unchanged and does not redirect to login.
                        if (response.body().getCode()==200){
                            deviceUnBind.set(!deviceUnBind.get());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        EasyLog.Companion.getDEFAULT().e("getStationList", "onFailure", t);
                    }
                });
    }

}
