/*
 * Fetches the control points of one device by its serial number and publishes the list through
 * pointResultObj for the view to bind. dialogShow is raised before the request and lowered on both
 * the response path and the failure path, so the progress dialog closes however the call ends.
 */
package com.dalnenia.teststation.ui.control;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyLog;

import java.util.List;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.ControlPoint;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ControlViewModel extends BaseViewModel {
    public ObservableBoolean dialogShow = new ObservableBoolean(false);

    /**
     * 控制点信息
     */
    public ObservableField<List<ControlPoint>> pointResultObj = new ObservableField<>();
    public ObservableBoolean unfiled = new ObservableBoolean(false);
    public ControlViewModel(Application application) {
        super(application);
    }

    /**
     * 获取控制点
     *
     * @param devSn
     */
    public void getControlPoint(String devSn) {
        // Raised before the call so the view shows progress at once.
        dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .getControlPoint(devSn)
                .enqueue(new Callback<BaseResponse<List<ControlPoint>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<ControlPoint>>> call, Response<BaseResponse<List<ControlPoint>>> response) {
                        // Cleared before the status check, so a reply that is not 200 still closes
                        // the dialog.
                        dialogShow.set(false);
                        if (response.code() == 200) {
                            BaseResponse<List<ControlPoint>> baseResponse = response.body();
                            // When the result is missing or not ok, the previous list stays in
                            // pointResultObj and the view receives no change.
                            if (baseResponse.isOk() && baseResponse.getResult() != null) {
                                pointResultObj.set(baseResponse.getResult());

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<ControlPoint>>> call, Throwable t) {
                        // Failures are only logged; the user sees the dialog close with no
                        // message.
                        EasyLog.Companion.getDEFAULT().e("getControlPoint", "onFailure", t);
                        dialogShow.set(false);

                    }
                });
    }
}
