/*
 * Loads a station's parameter configuration and its control points, and saves a device parameter
 * change. Each goes through an asynchronous Retrofit call whose outcome lands in observable fields
 * the view binds to. All three methods share the isReq busy flag and the dialogShow spinner. The
 * flag is set before enqueueing and cleared first thing in both callbacks, so only one request is
 * in flight and calls made meanwhile return without doing anything. Results are written only for
 * an HTTP 200 whose body reports isOk with a non-null result; any other outcome just closes the
 * dialog.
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
import me.goldze.mvvmhabit.entity.ConfigFieldResult;
import me.goldze.mvvmhabit.entity.ControlPoint;
import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigModel extends BaseViewModel {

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
     * Busy flag shared by getParamConfigList, getControlPoint and ParamConfigSave. A second call
     * made while it is true is dropped, not queued.
     */
    private boolean isReq = false;

    public ConfigModel(@NonNull Application application) {
        super(application);
    }


    /**
     * The configuration result goes to deviceNodeListResultObj, and deviceNodeChange is flipped as
     * a separate signal.
     */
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
                        // ObservableField only notifies when the new value differs from the one it
                        // holds. Flipping this boolean therefore gives observers a change event on
                        // every successful load, even if the same object came back. For example,
                        // it goes from false to true on the first load and back to false on the
                        // second.
                        deviceNodeChange.set(!deviceNodeChange.get());
                    }
                }
                dialogShow.set(false);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<ConfigFieldResult>> call, @NonNull Throwable t) {
                isReq = false;
                // The throwable is logged and the busy flag is already cleared, so the caller may
                // retry at once.
                EasyLog.Companion.getDEFAULT().e("getStationList","onFailure",t);
                dialogShow.set(false);
            }
        });
    }

    /**
     * This uses the same busy flag as getParamConfigList; the control points go to
     * pointResultObj.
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
     * Sends the device number with the old and new codes. configOk is raised when the server
     * reports success with a non-null result; otherwise it is left as it was.
     */
    public void ParamConfigSave(String deviceNo,String oldCode, String newCode) {
        if(isReq) {
            return;
        }
        isReq = true;
        dialogShow.set(true);
        Call<BaseResponse<String>> dataCall = RetrofitClient.INSTANCE.create(ApiServices.class)
                .ParamConfigSave(deviceNo,oldCode,newCode);
        dataCall.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                isReq = false;
                if(response.code() == 200) {
                    BaseResponse<String> body = response.body();
                    if(body.isOk() && body.getResult() != null) {
                        configOk.set(true);
                    }
                }
                dialogShow.set(false);
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                isReq = false;
                EasyLog.Companion.getDEFAULT().e("getStationList","onFailure",t);
                dialogShow.set(false);
            }
        });

    }
}
