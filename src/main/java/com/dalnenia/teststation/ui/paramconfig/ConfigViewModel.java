/*
 * Backs the parameter configuration screen by fetching a station's configuration and control
 * points and submitting device parameter changes. These go through asynchronous Retrofit calls
 * whose results are published in observable fields the layout binds to. One private busy flag,
 * isReq, gates all three requests, so a call made while another is pending returns without effect.
 * dialogShow mirrors the pending request. backOnClickCommand lets the layout close the screen
 * through the base class's finish().
 */
package com.dalnenia.teststation.ui.paramconfig;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyLog;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.entity.ConfigFieldResult;
import me.goldze.mvvmhabit.entity.ControlPoint;
import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigViewModel extends BaseViewModel {

    //参数配置数据刷新标志
    public ObservableBoolean deviceNodeChange = new ObservableBoolean(false);

    //是否显示dialog
    public ObservableBoolean dialogShow = new ObservableBoolean(false);

    //是否配置成功
    public ObservableBoolean configOk = new ObservableBoolean(false);

    //参数配置对象
    public ObservableField<ConfigFieldResult> deviceNodeListResultObj = new ObservableField<>();

    //控制点
    public ObservableField<List<ControlPoint>> pointResultObj = new ObservableField<>();

    /**
     * Set before each enqueue and cleared at the start of every callback, on success or failure. A
     * skipped call changes nothing, and callers get no sign that their request was skipped.
     */
    private boolean isReq = false;
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ConfigViewModel(@NonNull Application application) {
        super(application);
    }


    public void getParamConfigList(String stationId) {
        if(isReq) {
            return;
        }
        isReq = true;
        dialogShow.set(true);

        Call<BaseResponse<ConfigFieldResult>> dataCall = RetrofitClient.INSTANCE.create(ApiServices.class)
                .getParamConfigList(stationId);
        dataCall.enqueue(new Callback<BaseResponse<ConfigFieldResult>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<ConfigFieldResult>> call, @NonNull Response<BaseResponse<ConfigFieldResult>> response) {
                isReq = false;
                if(response.code() == 200) {
                    BaseResponse<ConfigFieldResult> body = response.body();
                    if(body.isOk() && body.getResult() != null) {
                        deviceNodeListResultObj.set(body.getResult());
                        // Flipping the boolean always changes its value, so observers are notified
                        // after every successful load. This holds even when the configuration
                        // object is unchanged, which ObservableField alone would not report.
                        deviceNodeChange.set(!deviceNodeChange.get());
                    }
                }
                dialogShow.set(false);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<ConfigFieldResult>> call, @NonNull Throwable t) {
                isReq = false;
                EasyLog.Companion.getDEFAULT().e("getStationList","onFailure",t);
                dialogShow.set(false);
            }
        });
    }

    /**
     * This shares the busy flag with getParamConfigList; the control points go to pointResultObj.
     */
    public void getControlPoint(String stationId) {
        if(isReq) {
            return;
        }
        isReq = true;
        dialogShow.set(true);

        Call<BaseResponse<List<ControlPoint>>> dataCall = RetrofitClient.INSTANCE.create(ApiServices.class)
                .getControlPoint(stationId);
        dataCall.enqueue(new Callback<BaseResponse<List<ControlPoint>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<ControlPoint>>> call, @NonNull Response<BaseResponse<List<ControlPoint>>> response) {
                isReq = false;
                if(response.code() == 200) {
                    BaseResponse<List<ControlPoint>> body = response.body();
                    if(body.isOk() && body.getResult() != null) {
                        // The list replaces the previous one. An empty list from the server is
                        // stored too, since only null is filtered out.
                        pointResultObj.set(body.getResult());
                    }
                }
                dialogShow.set(false);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<ControlPoint>>> call, @NonNull Throwable t) {
                isReq = false;
                EasyLog.Companion.getDEFAULT().e("getStationList","onFailure",t);
                dialogShow.set(false);
            }
        });
    }

    /**
     * Submits a change of one device's code from oldCode to newCode; the outcome is reported only
     * through configOk.
     */
    public void ParamConfigSave(String deviceNo,String oldCode, String newCode) {
        if(isReq) {
            return;
        }
        isReq = true;
        dialogShow.set(true);
        // Clearing configOk first means a success moves it from false to true. An observer
        // therefore sees a change for each successful save, including repeated ones.
        configOk.set(false);
        Call<BaseResponse<String>> dataCall = RetrofitClient.INSTANCE.create(ApiServices.class)
                .ParamConfigSave(deviceNo,oldCode,newCode);
        dataCall.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                isReq = false;
                // Success here needs only HTTP 200 and isOk; the result string of the response is
                // not read.
                if(response.code() == 200 && response.body().isOk()) {
                    configOk.set(true);
                }
                dialogShow.set(false);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                isReq = false;
                // On a transport error, configOk stays false from the reset above and the dialog
                // is closed.
                EasyLog.Companion.getDEFAULT().e("getStationList","onFailure",t);
                dialogShow.set(false);
            }
        });

    }
}
