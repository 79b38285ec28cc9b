/*
 * Sends a text written by the user to the server through an asynchronous Retrofit call and reports
 * the outcome through data-binding fields. advise raises dialogShow before the request, and each
 * callback path lowers it again. A 504 reply is handed to the view through netCodeObj, and any
 * other reply with a body is shown as a toast of the server message.
 */
package com.dalnenia.teststation.ui.advise;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyToast;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdviseViewModel extends BaseViewModel {
    /**
     * Raw field that tells the view which HTTP status to react to; only the code 504 is ever
     * stored here.
     */
    public ObservableField netCodeObj = new ObservableField();
    public ObservableBoolean dialogShow = new ObservableBoolean(false);

    public AdviseViewModel(Application application) {
        super(application);
    }

    /**
     * Returns at once, and the result arrives later in a callback. Overlapping calls are not
     * guarded, so they all raise and lower the same dialog flag.
     */
    public void advise(String content) {
        dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class)
                .advise(content)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // Cleared first, so a 504, passed to the view, closes the dialog too.
                        dialogShow.set(false);
                        if (response.code() == 504) {
                            netCodeObj.set(response.code());
                            return;
                        }
                        // error responses carry no body
                        if (response.body() != null) {
                            EasyToast.getDEFAULT().show(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // A network or parsing failure only closes the dialog; nothing is shown to
                        // the user.
                        dialogShow.set(false);
                    }
                });
    }
}
