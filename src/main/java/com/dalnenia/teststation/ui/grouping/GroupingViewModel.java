/*
 * Drives the screen that assigns unclassified stations to a group. getUnclassifiedStations fills
 * stationList and getGroupType fills typeList, while typeId holds the chosen group. submit sends
 * that group's id and the ids of the checked stations to the grouping endpoint, and finishes the
 * screen on success. All three requests share the flags in UIChangeObservable: dialogShow is
 * raised before each call and lowered in both callbacks, and dataEnable and typeShow switch on
 * only when a non-empty list arrives.
 */
package com.dalnenia.teststation.ui.grouping;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;

import java.util.List;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.entity.GroupBean;
import me.goldze.mvvmhabit.entity.StationBean;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupingViewModel extends BaseViewModel {
    /**
     * Holds the flags the view binds to; nothing here resets typeShow or dataEnable to false once
     * they are set.
     */
    UIChangeObservable uiObservable = new UIChangeObservable();
    public ObservableField<List<StationBean>> stationList = new ObservableField<>();
    public ObservableField<List<GroupBean>> typeList = new ObservableField<>();
    /**
     * -1 means no group has been chosen yet; submit refuses to send while typeId holds this value.
     */
    public ObservableInt typeId = new ObservableInt(-1);


    public GroupingViewModel(@NonNull Application application) {
        super(application);
    }

    public void getUnclassifiedStations() {
        uiObservable.dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class).getUnclassifiedStations().enqueue(new Callback<BaseResponse<List<StationBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<StationBean>>> call, Response<BaseResponse<List<StationBean>>> response) {
                uiObservable.dialogShow.set(false);
                if (response.code() == 200) {
                    BaseResponse<List<StationBean>> body = response.body();
                    // A null or empty result leaves both stationList and dataEnable unchanged.
                    if (body.isOk() && body.getResult() != null && body.getResult().size() > 0) {
                        stationList.set(body.getResult());
                        uiObservable.dataEnable.set(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<StationBean>>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("getUnclassifiedStations", "onFailure", t);
                uiObservable.dialogShow.set(false);
            }
        });
    }

    /**
     * isShow decides only whether typeShow is raised; typeList is refreshed either way.
     */
    public void getGroupType(boolean isShow) {
        uiObservable.dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class).getGroupList().enqueue(new Callback<BaseResponse<List<GroupBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<GroupBean>>> call, Response<BaseResponse<List<GroupBean>>> response) {
                uiObservable.dialogShow.set(false);
                if (response.code() == 200) {
                    BaseResponse<List<GroupBean>> body = response.body();
                    if (body.isOk() && body.getResult() != null && body.getResult().size() > 0) {
                        typeList.set(body.getResult());
                        if (isShow) {
                            uiObservable.typeShow.set(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<GroupBean>>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("getGroupList", "onFailure", t);
                uiObservable.dialogShow.set(false);
            }
        });
    }

    /**
     * The checked stations come from the list argument, while the null check looks at stationList,
     * so submit does nothing until stations have been loaded.
     */
    public void submit(List<StationBean> list) {
        if (stationList.get() == null) {
            return;
        }
        if (typeId.get() == -1) {
            EasyToast.getDEFAULT().show("请先选择分组");
            return;
        }
        // Builds a comma-separated id string that keeps a trailing comma: checked stations with
        // ids 3 and 7 give "3,7,". If no station is checked the string stays empty and a toast
        // asks for a selection.
        StringBuilder sb = new StringBuilder();
        for (StationBean stationBean : list) {
            if (stationBean.isChecked()) {
                sb.append(stationBean.getId()).append(",");
            }
        }
        if (sb.length() == 0) {
            EasyToast.getDEFAULT().show("请先选择测站");
            return;
        }
        uiObservable.dialogShow.set(true);
        // typeId is sent as its decimal string, so 5 becomes "5".
        RetrofitClient.INSTANCE.create(ApiServices.class).grouping(typeId.get() + "", sb.toString()).enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                uiObservable.dialogShow.set(false);
                if (response.body() != null && response.body().isOk()) {
                    EasyToast.getDEFAULT().show("提交成功");
                    // finish comes from BaseViewModel and runs only when the body is present with
                    // an ok status.
                    finish();
                } else {
                    // An HTTP error status carries no body; its status text is shown instead.
                    EasyToast.getDEFAULT().show("提交失败 " + (response.body() == null ? response.message() : response.body().getMessage()));
                }
            }

            // Unlike the load calls, a failure here is shown to the user, with the throwable's
            // message appended.
            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {
                uiObservable.dialogShow.set(false);
                EasyToast.getDEFAULT().show("提交失败 " + t.getMessage());
            }
        });
    }

    /**
     * A non-static inner class, so each instance belongs to the enclosing view model.
     */
    public class UIChangeObservable {
        public ObservableBoolean typeShow = new ObservableBoolean(false);
        public ObservableBoolean dialogShow = new ObservableBoolean(false);
        public ObservableBoolean dataEnable = new ObservableBoolean(false);
    }
}
