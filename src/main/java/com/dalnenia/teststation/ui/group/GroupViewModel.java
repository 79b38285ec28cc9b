/*
 * Loads two lists for the group screen: every group from getGroupList, and the stations not yet
 * assigned to a group from getUnclassifiedStations. Calling getGroupList starts both requests,
 * which run concurrently and each publish into its own observable field while sharing dialogShow.
 * A list is published only when the response has status 200, an ok body and at least one entry, so
 * an empty or failed result leaves the earlier value in place.
 */
package com.dalnenia.teststation.ui.group;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.haoge.easyandroid.easy.EasyLog;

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

public class GroupViewModel extends BaseViewModel {
    public ObservableBoolean dialogShow = new ObservableBoolean(false);
    /**
     * Becomes true only once a non-empty list of unclassified stations arrives; nothing here sets
     * it back to false.
     */
    public ObservableBoolean unfiled = new ObservableBoolean(false);
    public ObservableField<List<GroupBean>> groupList = new ObservableField<>();
    public ObservableField<List<StationBean>> stationList = new ObservableField<>();

    public GroupViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each callback sets dialogShow to false when it completes, so the flag clears when the first
     * of the two requests finishes, not the last.
     */
    public void getGroupList() {
        dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class).getGroupList().enqueue(new Callback<BaseResponse<List<GroupBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<GroupBean>>> call, Response<BaseResponse<List<GroupBean>>> response) {
                dialogShow.set(false);
                if (response.code() == 200) {
                    BaseResponse<List<GroupBean>> body = response.body();
                    // The body is read only on status 200; a null or empty result is ignored
                    // rather than clearing groupList.
                    if (body.isOk() && body.getResult() != null && body.getResult().size() > 0) {
                        groupList.set(body.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<GroupBean>>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("getGroupList", "onFailure", t);
                dialogShow.set(false);
            }
        });
        // Started right after the first request is enqueued, without waiting for it to finish.
        getUnclassifiedStations();
    }

    public void getUnclassifiedStations() {
        dialogShow.set(true);
        RetrofitClient.INSTANCE.create(ApiServices.class).getUnclassifiedStations().enqueue(new Callback<BaseResponse<List<StationBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<StationBean>>> call, Response<BaseResponse<List<StationBean>>> response) {
                dialogShow.set(false);
                if (response.code() == 200) {
                    BaseResponse<List<StationBean>> body = response.body();
                    if (body.isOk() && body.getResult() != null && body.getResult().size() > 0) {
                        stationList.set(body.getResult());
                        unfiled.set(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<StationBean>>> call, Throwable t) {
                EasyLog.Companion.getDEFAULT().e("getUnclassifiedStations", "onFailure", t);
                dialogShow.set(false);
            }
        });
    }
}
