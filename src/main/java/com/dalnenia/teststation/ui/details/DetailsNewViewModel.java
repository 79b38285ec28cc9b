/*
 * Loads the full record of one device by its serial number and exposes it as deviceObj, with
 * progress and completion flags in uiChange. getDeviceInfoTwo sorts replies by status. A 504 goes
 * to netCodeObj, and a 500 becomes a fixed toast. Any other successful reply either publishes the
 * device or shows the server message. setImageUri loads an image path, relative to the base URL,
 * into an ImageView with Glide.
 */
package com.dalnenia.teststation.ui.details;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.entity.SolarBean;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设备详情  二代
 */
public class DetailsNewViewModel extends BaseViewModel {
    /**
     * Raw field; it is set only to the status 504 so the view can react to a gateway timeout.
     */
    public ObservableField netCodeObj = new ObservableField();
    public ObservableField<SolarBean> deviceObj = new ObservableField<>();

    public DetailsNewViewModel(Application application) {
        super(application);

    }

    public void getDeviceInfoTwo(String devSn) {
        uiChange.dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .getDeviceInfoTwo(devSn)
                .enqueue(new Callback<BaseResponse<SolarBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<SolarBean>> call, Response<BaseResponse<SolarBean>> response) {
                        // Cleared before any branch, so every reply path, including the early
                        // returns, closes the progress dialog.
                        uiChange.dialogShow.set(false);
                        if (response.code() == 504) {
                            netCodeObj.set(response.code());
                            return;
                        }
                        if (response.code() == 500) {
                            EasyToast.getDEFAULT().show("服务器内部错误");
                            return;
                        }
                        // isSuccessful covers the 2xx codes; other codes, such as 404, end here
                        // with no message.
                        if (response.isSuccessful()) {
                            if (response.body().isOk()) {
                                // Logs the request URL followed by the response body as JSON.
                                EasyLog.Companion.getDEFAULT().e(call
                                        .request()
                                        .url()
                                        .url()
                                        .toString() + new Gson().toJson(response.body()));
                                SolarBean solarBean = response.body().getResult();
                                deviceObj.set(solarBean);
                                // Set to true rather than toggled, so only the first successful
                                // load changes this flag and fires listeners.
                                uiChange.dataChange.set(true);
                            } else
                                EasyToast.getDEFAULT().show("详情数据获取失败 " + response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<SolarBean>> call, Throwable t) {
                        // A failure only closes the dialog, and netCodeObj is left unchanged.
                        uiChange.dialogShow.set(false);
                    }
                });
    }

    /**
     * Package-private; the view reads dialogShow and dataChange through this instance.
     */
    UIChangeObservable uiChange = new UIChangeObservable();

    /**
     * The first character of imageUri is dropped before the path is appended to Constants.baseUrl;
     * for example, "/img/a.png" becomes baseUrl + "img/a.png". An empty or null path loads nothing
     * and leaves the view as it is. The same resource serves as both the placeholder and the error
     * image.
     */
    public static void setImageUri(ImageView v, String imageUri, int defaultResId) {
        if (!TextUtils.isEmpty(imageUri)) {
            Glide.with(v.getContext()).load(Constants.baseUrl + imageUri.substring(1))
                    .apply(new RequestOptions().placeholder(defaultResId).error(defaultResId))
                    .into(v);
        }
    }

    public void compute(long reportTime) {
        // Zero is treated as no report time, so the method returns at once.
        if (reportTime == 0) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.format(new Date(reportTime));
    }

    /**
     * Inner class that groups the two flags the view watches for the device-record request.
     */
    public class UIChangeObservable {
        public ObservableBoolean dataChange = new ObservableBoolean(false);
        public ObservableBoolean dialogShow = new ObservableBoolean(false);
    }
}
