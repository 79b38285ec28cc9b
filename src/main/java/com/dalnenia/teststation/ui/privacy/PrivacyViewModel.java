/*
 * Checks a phone number, then sends a login request asynchronously through Retrofit. On success it
 * adds the phone to a comma-separated list in shared preferences and saves the returned user as
 * JSON under "User". dialogShow is set true just before the request is queued and false in both
 * callbacks. finishStatus becomes true only after both preference writes, so a view that reacts to
 * it can read the stored user. The password is sent as given.
 */
package com.dalnenia.teststation.ui.privacy;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.google.gson.Gson;
import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import java.util.regex.Pattern;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.UserBean;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.SPUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyViewModel extends BaseViewModel {

    /**
     * Bound to a progress dialog; true from just before the request is queued until either
     * callback runs.
     */
    public ObservableBoolean dialogShow = new ObservableBoolean(false);
    /**
     * Set true only after the phone list and user are written to preferences.
     */
    public ObservableBoolean finishStatus = new ObservableBoolean(false);

    public PrivacyViewModel(Application application) {
        super(application);
    }

    //用户登录的逻辑
    public void login(String phone, String password) {
        // The empty check comes before the format check. Either failure shows a toast and returns
        // before the dialog opens, so no request is sent.
        if (TextUtils.isEmpty(phone)) {
            EasyToast.getDEFAULT().show("请输入报告人电话号码！");
            return;
        } else if (!Pattern.matches("^1[0-9]{10}$", phone)) {
            EasyToast.getDEFAULT().show("请输入正确电话号码！");
            return;
        }
        dialogShow.set(true);

        ApiServices apiServices = RetrofitClient.INSTANCE.create(ApiServices.class);
        apiServices.login(phone,password).enqueue(new Callback<BaseResponse<UserBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserBean>> call, Response<BaseResponse<UserBean>> response) {
                dialogShow.set(false);
                BaseResponse<UserBean> res = response.body();
                // Success needs a body, its ok flag and a non-null result; anything else falls
                // through to the toast branch.
                if (res != null && res.isOk() && res.getResult() != null) {
                    UserBean userBean = response.body().getResult();

                    String phones = SPUtils.getInstance().getString("phones","");
                    // An empty stored value splits into one empty element, so no match is found
                    // and the first phone is stored without a leading comma.
                    String[] arr = phones.split(",");
                    boolean exists = false;
                    for(int i=0;i<arr.length;i++){
                        if(arr[i].equals(userBean.getPhone())){
                            exists = true;
                        }
                    }
                    // Only new numbers are appended. With "13800000000" stored and "13900000000"
                    // logging in, the list becomes "13800000000,13900000000"; logging in again
                    // with either number leaves it unchanged.
                    if (!exists){
                        if(phones.equals("")){
                            phones = userBean.getPhone();
                        }else{
                            phones +=","+ userBean.getPhone();
                        }
                    }

                    SPUtils.getInstance().put("phones",phones);
                    String json = new Gson().toJson(userBean);
                    SPUtils.getInstance().put("User",json);
                    finishStatus.set(true);
                } else {
                    // An HTTP error status carries no body; its status text is shown instead.
                    EasyToast.getDEFAULT().show(res == null ? response.message() : res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserBean>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("login", "onFailure", t);
                // A network failure only logs and closes the dialog; no toast is shown and
                // finishStatus stays false.
                dialogShow.set(false);
            }
        });
    }

}
