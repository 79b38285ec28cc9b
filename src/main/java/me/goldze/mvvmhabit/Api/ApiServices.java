/*
 * Declares the Retrofit endpoints of the app's server, which RetrofitClient.create turns into
 * calls. Gson reads each answer into a BaseResponse, except deviceBinding, which returns
 * BaseModel. Form posts send their @Field values url-encoded, GET calls put their arguments in the
 * query, and uploadFile sends a multipart body built by the caller. The paged lists take start and
 * size. Device calls are keyed by the dev_sn query or field even where the Java parameter is named
 * deviceId, devId or stationId.
 */
package me.goldze.mvvmhabit.Api;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.entity.ApplyCheckList;
import me.goldze.mvvmhabit.entity.BaseModel;
import me.goldze.mvvmhabit.entity.ConfigFieldResult;
import me.goldze.mvvmhabit.entity.ControlPoint;
import me.goldze.mvvmhabit.entity.DeviceBean;
import me.goldze.mvvmhabit.entity.DeviceListResult;
import me.goldze.mvvmhabit.entity.DeviceNodeListResult;
import me.goldze.mvvmhabit.entity.GroupBean;
import me.goldze.mvvmhabit.entity.QrcodeBean;
import me.goldze.mvvmhabit.entity.QudaoListResult;
import me.goldze.mvvmhabit.entity.SolarBean;
import me.goldze.mvvmhabit.entity.StationBean;
import me.goldze.mvvmhabit.entity.UserBean;
import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's HTTP API, relative to Constants.baseUrl. Every call but login, register, forgetPwd and
 * languageChange needs the session cookie that login or register sets.
 */
public interface ApiServices {
    /**
     * Sends phone and password as form fields; the UserBean in the result is the one the app keeps
     * as the logged-in user.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<BaseResponse<UserBean>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * The server receives both password values, and nothing here checks that they match.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<BaseResponse<UserBean>> register(@Field("phone") String phone, @Field("password") String password,
                                          @Field("confirmPassword") String confirmPassword);

    /**
     * The Java names pwd and pwd2 go out as the password and password2 fields.
     */
    @FormUrlEncoded
    @POST("api/forgetPwd")
    Call<BaseResponse<UserBean>> forgetPwd(@Field("phone") String phone, @Field("password") String pwd,
                                           @Field("password2") String pwd2);

    //"cn" 或 "UK"
    @FormUrlEncoded
    @POST("api/languageChange")
    Call<BaseResponse<String>> languageChange(@Field("lang") String langCode);

    //删除当前登录的账号并结束会话
    @POST("api/logout")
    Call<BaseResponse<String>> logout();

    /**
     * Sends free-text feedback as the single content field.
     */
    @FormUrlEncoded
    @POST("api/advise")
    Call<BaseResponse<String>> advise(@Field("content") String content);

    //total 是待审核的申请数
    @GET("api/deviceApplyList")
    Call<BaseResponse<ApplyCheckList>> deviceApplyList(@Query("start") int start, @Query("size") int size);

    //status 1 通过，2 拒绝
    @FormUrlEncoded
    @POST("api/deviceBindingCheck")
    Call<BaseResponse<String>> deviceBindingCheck(@Field("id") int id, @Field("status") int status);

    //(二维码, imei) 解绑二维码记录；(蓝牙 mac, 设备编号) 解绑已通过的申请
    @FormUrlEncoded
    @POST("api/unBindQrcode")
    Call<BaseResponse<String>> unBindQrcode(@Field("code") String code, @Field("sn") String sn);

    /**
     * Returns the device's control points, each naming the JSON keys and the factor that a command
     * uses.
     */
    @GET("api/getControlPoint")
    Call<BaseResponse<List<ControlPoint>>> getControlPoint(@Query("dev_sn") String devSn);

    /**
     * Details of a second-generation device, read into SolarBean.
     */
    @GET("api/getDeviceInfoTwo")
    Call<BaseResponse<SolarBean>> getDeviceInfoTwo(@Query("dev_sn") String devSn);

    @GET("api/getDeviceNodeList")
    Call<BaseResponse<DeviceNodeListResult>> getDeviceNodeList(@Query("dev_sn") String devSn);

    //设备编号或 id
    @GET("api/getDeviceInfo")
    Call<BaseResponse<DeviceBean>> getDeviceInfo(@Query("dev_sn") String deviceId);

    //title 为空时不过滤
    @GET("api/getDeviceList")
    Call<BaseResponse<DeviceListResult>> getDeviceList(@Query("station_id") int stationId, @Query("start") int start,
                                                       @Query("size") int size, @Query("title") String title);

    /**
     * Unbinds the device; the parameter named deviceId is sent as dev_sn.
     */
    @FormUrlEncoded
    @POST("api/deviceUnBinding")
    Call<BaseResponse<String>> deviceUnBinding(@Field("dev_sn") String deviceId);

    /**
     * name filters the channels, and the matching list comes back under data.
     */
    @GET("api/getQudaoInfos")
    Call<BaseResponse<QudaoListResult>> getQudaoInfos(@Query("name") String name);

    /**
     * Returns a DeviceBean like getDeviceInfo, keyed the same way by dev_sn.
     */
    @GET("api/getEditDeviceInfo")
    Call<BaseResponse<DeviceBean>> getEditDeviceInfo(@Query("dev_sn") String devId);

    //文件放在 "fileimg" 部分，返回可作 avatar 的路径
    @POST("api/uploadFile")
    Call<BaseResponse<String>> uploadFile(@Body MultipartBody body);

    /**
     * Each map entry becomes one form field, with its value converted by toString. Retrofit
     * rejects a map that holds a null value.
     */
    @FormUrlEncoded
    @POST("api/editDevice")
    Call<BaseResponse<String>> editDevice(@FieldMap Map<String, Object> fields);

    @GET("api/getGroupList")
    Call<BaseResponse<List<GroupBean>>> getGroupList();

    /**
     * Lists stations with no group yet. The caller marks the chosen ones through
     * StationBean.checked and posts their ids to grouping.
     */
    @GET("api/getUnclassifiedStations")
    Call<BaseResponse<List<StationBean>>> getUnclassifiedStations();

    //ids 以逗号分隔，返回分组的测站数
    @FormUrlEncoded
    @POST("api/grouping")
    Call<BaseResponse<Integer>> grouping(@Field("type_id") String typeId, @Field("ids") String ids);

    /**
     * Despite the Java name stationId, the value goes out as dev_sn.
     */
    @GET("api/getParamConfigList")
    Call<BaseResponse<ConfigFieldResult>> getParamConfigList(@Query("dev_sn") String stationId);

    //oldCode 是参数名，newCode 是新值
    @FormUrlEncoded
    @POST("api/paramConfigSave")
    Call<BaseResponse<String>> ParamConfigSave(@Field("dev_sn") String deviceNo, @Field("oldCode") String oldCode,
                                               @Field("newCode") String newCode);

    /**
     * Binds a QR label to a device IMEI; getQrcodeList pages through these bindings.
     */
    @FormUrlEncoded
    @POST("api/bindQrcode")
    Call<BaseResponse<String>> bindQrcode(@Field("imei") String imei, @Field("qrcode") String qrcode);

    @GET("api/getQrcodeList")
    Call<BaseResponse<List<QrcodeBean>>> getQrcodeList(@Query("start") int start, @Query("size") int size);

    //设备已被他人绑定时提交绑定申请
    @FormUrlEncoded
    @POST("api/deviceBinding")
    Call<BaseModel> deviceBinding(@Field("dev_sn") String devSn);
}
