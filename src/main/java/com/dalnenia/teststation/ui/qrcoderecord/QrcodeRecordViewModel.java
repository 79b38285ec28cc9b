/*
 * Loads a page of QR code records and unbinds a code from a device, both through asynchronous
 * Retrofit calls. The two calls share uiObservable, where dialogShow covers each request.
 * dataEnable and bindingEnable are flipped rather than set, so every completed load or unbind
 * changes their value and notifies observers. A loaded page is placed in mList before dataEnable
 * flips, so an observer of that flag can read the new list.
 */
package com.dalnenia.teststation.ui.qrcoderecord;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyLog;

import java.util.List;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.QrcodeBean;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrcodeRecordViewModel extends BaseViewModel {

    public QrcodeRecordViewModel(Application application) {
        super(application);
    }

    /**
     * Package-private, so only code in this package can observe these flags.
     */
    UIChangeObservable uiObservable = new UIChangeObservable();
    public ObservableField<List<QrcodeBean>> mList = new ObservableField<>();

    /**
     * A non-static inner class, so each instance is tied to the view model that created it.
     */
    public class UIChangeObservable {
        public ObservableBoolean dialogShow = new ObservableBoolean(false);
        public ObservableBoolean dataEnable = new ObservableBoolean(false);
        public ObservableBoolean bindingEnable = new ObservableBoolean(false);

    }


    public void getQrcodeList(int page, int pageSize) {
        uiObservable.dialogShow.set(true);
        ApiServices apiServices = RetrofitClient.INSTANCE.create(ApiServices.class);
        apiServices.getQrcodeList(page, pageSize).enqueue(new Callback<BaseResponse<List<QrcodeBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<QrcodeBean>>> call, Response<BaseResponse<List<QrcodeBean>>> response) {
                uiObservable.dialogShow.set(false);
                if (response.code() == 200) {
                   BaseResponse<List<QrcodeBean>> baseResponse = response.body();
                    if (baseResponse.isOk()) {
                        // An empty or missing result is stored as null rather than an empty list,
                        // so observers must test for null to show an empty state.
                        if ( baseResponse.getResult() !=null && baseResponse.getResult().size()>0){
                            mList.set(baseResponse.getResult());
                        }else{
                            mList.set(null);
                        }
                        // ObservableBoolean notifies only when its value changes, so toggling
                        // gives one callback per successful load: true after the first load, false
                        // after the second.
                        uiObservable.dataEnable.set(!uiObservable.dataEnable.get());
                    }
                }


            }

            @Override
            public void onFailure(Call<BaseResponse<List<QrcodeBean>>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("getUnclassifiedStations", "onFailure", t);
                // Failure closes the dialog without touching mList or either flag.
                uiObservable.dialogShow.set(false);
            }
        });

    }

    public void qrcodeUnbinding(String code, String imei) {
        uiObservable.dialogShow.set(true);
        ApiServices apiServices = RetrofitClient.INSTANCE.create(ApiServices.class);
        apiServices.unBindQrcode(code, imei).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                uiObservable.dialogShow.set(false);
                // Any HTTP 200 toggles bindingEnable without reading the body's ok flag; other
                // status codes only close the dialog.
                if (response.code() == 200) {
                    uiObservable.bindingEnable.set(!uiObservable.bindingEnable.get());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("getUnclassifiedStations", "onFailure", t);
                // Failure closes the dialog and leaves bindingEnable unchanged, so observers see
                // no change.
                uiObservable.dialogShow.set(false);
            }
        });
    }
}
