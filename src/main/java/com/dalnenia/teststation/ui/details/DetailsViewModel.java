/*
 * Loads one device's details by id, publishes them in deviceObj, and keeps progress and completion
 * flags in uiChange. A 504 reply is passed on through netCodeObj. Any other reply with a body
 * either publishes the result or shows the server message as a toast. setImageUri is a
 * data-binding adapter, so layouts that set app:imageUri, optionally with app:imageUriDefault,
 * load the image through Glide.
 */
package com.dalnenia.teststation.ui.details;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.haoge.easyandroid.easy.EasyToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.entity.DeviceBean;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设备详情页
 */
public class DetailsViewModel extends BaseViewModel {
    /**
     * Raw field; it is set only to the status 504 so the view can react to a gateway timeout.
     */
    public ObservableField netCodeObj = new ObservableField();
    public ObservableField<DeviceBean> deviceObj = new ObservableField<>();

    public DetailsViewModel(Application application) {
        super(application);

    }

    public void getDeviceInfo(String deviceId) {
        uiChange.dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .getDeviceInfo(deviceId)
                .enqueue(new Callback<BaseResponse<DeviceBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<DeviceBean>> call, Response<BaseResponse<DeviceBean>> response) {
                        // Cleared before any branch, so each reply path closes the progress
                        // dialog.
                        uiChange.dialogShow.set(false);
                        if (response.code() == 504) {
                            netCodeObj.set(response.code());
                            return;
                        }
                        // error responses carry no body
                        if (response.body() == null) {
                            return;
                        }
                        // Nothing here checks the status, so any reply that has a body is judged
                        // by isOk alone.
                        if (response.body().isOk()) {
                            deviceObj.set(response.body().getResult());
                            // Set to true rather than toggled, so only the first successful load
                            // changes this flag.
                            uiChange.dataChange.set(true);
                        } else
                            EasyToast.getDEFAULT().show("详情数据获取失败 " + response.body().getMessage());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<DeviceBean>> call, Throwable t) {
                        uiChange.dialogShow.set(false);
                    }
                });
    }

    UIChangeObservable uiChange = new UIChangeObservable();


    /**
     * With requireAll set to false, a layout may set just one of the two attributes; data binding
     * then passes the default for the other, null for the path and 0 for the resource id. A null
     * path loads nothing.
     */
    @BindingAdapter(value = {"app:imageUri", "app:imageUriDefault"}, requireAll = false)
    public static void setImageUri(ImageView v, String imageUri, int defaultResId) {
        if (!TextUtils.isEmpty(imageUri)) {
            // substring(1) drops the leading character; for example, "/a.png" becomes baseUrl +
            // "a.png", and a one-character path leaves only the base URL.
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
     * Inner class that groups the completion and progress flags the view watches.
     */
    public class UIChangeObservable {
        public ObservableBoolean dataChange = new ObservableBoolean(false);
        public ObservableBoolean dialogShow = new ObservableBoolean(false);
    }

}
