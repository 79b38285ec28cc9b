package com.dalnenia.teststation.base;

import me.goldze.mvvmhabit.entity.VersionBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The latest published app version; the answer is the bare VersionBean JSON.
 */
public interface VersionService {
    @GET("api/version")
    Call<VersionBean> checkVersion();
}
