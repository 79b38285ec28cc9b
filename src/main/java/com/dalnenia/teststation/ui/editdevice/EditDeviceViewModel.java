/*
 * Backs the device edit screen. It loads a device's stored details into bindable fields, offers
 * pickers for radar access, irrigation area and channel, and submits the edited values.
 * getEditDeviceInfo also stores the DeviceBean that submit reads dev_sn and avatar from, so it
 * must succeed before a save. A save starts at the public uploadFile, which validates the form,
 * shows a loading popup, and then uploads local images or goes straight to submit. Each picker
 * choice is kept twice: a display string in an observable field and an id or index in a plain int.
 * initData must run before the details load, because the radar text is looked up in the list it
 * fills.
 */
package com.dalnenia.teststation.ui.editdevice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.haoge.easyandroid.easy.EasyToast;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.entity.DeviceBean;
import me.goldze.mvvmhabit.entity.IrriBean;
import me.goldze.mvvmhabit.entity.QudaoBean;
import me.goldze.mvvmhabit.entity.QudaoListResult;
import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditDeviceViewModel extends BaseViewModel {

    /**
     * Built once by showLoading and reused. submit's callbacks and failed uploads dismiss it.
     */
    public BasePopupView popupView;
    public EditDeviceViewModel(Application application) {
        super(application);
    }
    /***
     *编辑的 DeviceBean
     */
    public ObservableField<DeviceBean> deviceObs = new ObservableField<>();
    /***
     *编辑界面 数据绑定
     */
    public ObservableField<String> nameValue = new ObservableField<>("");
    public ObservableField<String> zhaqheight = new ObservableField<>("");
    public ObservableField<String> zhahheight = new ObservableField<>("");
    public ObservableField<String> is_jieruleida = new ObservableField<>("");
    /**
     * Index into jieruleidaItems (0 or 1). submit sends it as is_jieruleida, and the radar picker
     * reopens on it.
     */
    public int is_jieruleidavalue = 0;
    public ObservableField<String> irriinfo = new ObservableField<>("");
    /**
     * Server id of the irrigation area, sent by submit. The default of 1 matches the first entry
     * that initData adds.
     */
    public int irriinfo_id = 1;
    /**
     * Picker index of the irrigation area, used only to preselect the picker; it differs from
     * irriinfo_id.
     */
    public int irriinfo_idvalue = 0;
    public ObservableField<String> qudao = new ObservableField<>("");
    /**
     * Server id of the chosen channel, sent by submit; qudao_idvalue below is its index in
     * qudaoList.
     */
    public int qudao_id = 0;
    public int qudao_idvalue = 0;
    /**
     * Holds, in turn, the loaded avatar URL, the first chosen picture, and after an upload the
     * server's result string. submit chooses the avatar value by whether it contains "http".
     */
    public ObservableField<String> img1Value = new ObservableField<>("");
    /**
     * Default coordinates, shown until the details load. submit sends them as gps_lat and
     * gps_long.
     */
    public ObservableField<String> latValue = new ObservableField<>("36.670003");
    public ObservableField<String> lonValue = new ObservableField<>("117.22225");
    /***
     *编辑的 DeviceBean
     */
    public ObservableField<DeviceBean> deviceObj  = new ObservableField<>();
    /***
     *网络异常状态码
     */
    public ObservableField netCodeObj = new ObservableField();

    /**
     * Option lists for the pickers. The index a picker returns is used directly as an index into
     * these lists.
     */
    List<String> jieruleidaItems = new ArrayList<>();
    List<IrriBean> irriinfoItems = new ArrayList<>();
    List<QudaoBean> qudaoList = new ArrayList<>();
    public int is_zichen = 0;
    public int is_gaoqing = 0;

    /**
     * Rebuilds the radar options at indices 0 and 1, and the two irrigation areas with ids 1 and
     * 2. The index order matters, because the server's is_jieruleida value is used as an index
     * into the first list.
     */
    public void initData(){
        Log.e("EditDeviceViewModel","initData");
        jieruleidaItems = new ArrayList<>();
        jieruleidaItems.add("未接入");
        jieruleidaItems.add("已接入");

        irriinfoItems = new ArrayList<>();
        IrriBean bean = new IrriBean(1,"马扎子灌区");
        irriinfoItems.add(bean);
        IrriBean b2 = new IrriBean(2,"刘春家灌区");
        irriinfoItems.add(b2);

    }

    public void getQudaoInfos(Context context) {
        // The current text of qudao is the request argument, and the picker opens only after the
        // response arrives.
        RetrofitClient.INSTANCE.create(ApiServices.class).getQudaoInfos(qudao.get())
                .enqueue(new Callback<BaseResponse<QudaoListResult>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<QudaoListResult>> call, Response<BaseResponse<QudaoListResult>> response) {
                        if (response.code()==504){
                            netCodeObj.set(response.code());
                            return;
                        }
                        // error responses carry no body
                        if (response.body() == null){
                            return;
                        }
                        if (response.body().isOk()){
                            // Clearing before refilling keeps the picker's indices aligned with
                            // this response alone.
                            qudaoList.clear();
                            int num = response.body().getResult().getData().size();

                            if(num>0){
                                qudaoList.addAll( response.body().getResult().getData());

                                OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // options1 indexes qudaoList, and the items list below is
                                        // built in the same order, so the chosen name and id
                                        // belong together.
                                        qudao.set(qudaoList.get(options1).getName());
                                        qudao_id = qudaoList.get(options1).getId();
                                        qudao_idvalue = options1;
                                    }
                                }).build();
                                List<String> items = new ArrayList<>();
                                for(int i=0;i<qudaoList.size();i++){
                                    items.add(qudaoList.get(i).getName());
                                }
                                pvOptions.setPicker(items);
                                // The picker reopens at the index chosen last time.
                                pvOptions.setSelectOptions(qudao_idvalue);

                                pvOptions.show();
                            }else{
                                // With no channels returned, a toast is shown instead of a picker.
                                EasyToast.getDEFAULT().show("没有查找到相应渠道");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<QudaoListResult>> call, Throwable t) {

                    }
                });
    }

    public void getEditDeviceInfo(String devId) {

        RetrofitClient.INSTANCE.create(ApiServices.class).getEditDeviceInfo(devId)
                .enqueue(new Callback<BaseResponse<DeviceBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<DeviceBean>> call, Response<BaseResponse<DeviceBean>> response) {
                        if (response.code()==504){
                            netCodeObj.set(response.code());
                            return;
                        }
                        // error responses carry no body
                        if (response.body() == null){
                            EasyToast.getDEFAULT().show("详情数据获取失败 "+response.message());
                            return;
                        }
                        if (response.body().isOk()){
                            DeviceBean deviceBean = response.body().getResult();

                            // The name falls back to getName when deviceName is null or empty.
                            String deviceName = TextUtils.isEmpty(deviceBean.getDeviceName())?deviceBean.getName():deviceBean.getDeviceName();
                            nameValue.set(deviceName);
                            // The heights are turned into text by string concatenation so they fit
                            // the bound text fields.
                            zhaqheight.set(""+deviceBean.getZhaqheight());
                            zhahheight.set(""+deviceBean.getZhahheight());
                            is_zichen = deviceBean.is_zichen();
                            is_gaoqing = deviceBean.is_gaoqing();

                            is_jieruleidavalue = deviceBean.is_jieruleida();
                            // The server value is used as an index, so only 0 or 1 work, and
                            // initData must already have filled jieruleidaItems.
                            is_jieruleida.set(jieruleidaItems.get(deviceBean.is_jieruleida()));
                            // The stored channel and irrigation area are sent back unless picked anew.
                            qudao_id = deviceBean.getQudao_id();
                            irriinfo_id = deviceBean.getIrriinfo_id();
                            // The stored avatar path is appended to Constants.baseUrl for display.
                            img1Value.set(Constants.baseUrl+deviceBean.getAvatar());
                            lonValue.set(deviceBean.getGps_long());
                            latValue.set(deviceBean.getGps_lat());
                            deviceObj.set(deviceBean);
                        }else{
                            EasyToast.getDEFAULT().show("详情数据获取失败 "+response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<DeviceBean>> call, Throwable t) {
                        EasyToast.getDEFAULT().show("详情数据获取失败 "+t.getMessage());
                    }
                });
    }

    public void uploadFile(List<String> urisStrings, Activity activity){
        // A null or empty picture list stops the save before any other check.
        if (urisStrings==null||urisStrings.size()==0){
            EasyToast.getDEFAULT().show("请添加照片");
            return;
        }
        // The first entry is stored before validation, so img1Value changes even when a later
        // check stops the save.
        img1Value.set(urisStrings.get(0));
        //非空判断
        if (TextUtils.isEmpty(nameValue.get())){
            EasyToast.getDEFAULT().show("请输入正确的测站名称");
            return;
        }

        // Each coordinate is only checked for being non-empty; its format is not checked.
        if (TextUtils.isEmpty(latValue.get())||TextUtils.isEmpty(lonValue.get())){
            EasyToast.getDEFAULT().show("请输入正确的经纬度");
            return;
        }
        // submit reads dev_sn from the loaded details.
        if (deviceObj.get()==null){
            EasyToast.getDEFAULT().show("详情数据获取失败");
            return;
        }

        // The loading popup is dismissed in submit's callbacks, or when an upload fails.
        showLoading(activity);

        // A first entry without "http" is treated as a local file path. The loop uploads entries 0
        // and 1 at most; only the upload of entry 0 sets the avatar and calls submit. A first entry
        // containing "http" is already hosted and is submitted directly.
        if (img1Value.get().contains("http")==false){
            // 最多上传前两张图片
            for(int i = 0;i< urisStrings.size();i++){
                uploadFile(urisStrings.get(i),activity,i==0);
                if(i==1){
                    break;
                }
            }
        }else {
            submit();
        }
    }

    /**
     * Reuses the same popup after its first creation, so it stays bound to the activity passed on
     * the first call.
     */
    public void showLoading(Activity activity){
        if (popupView==null){
            popupView = new XPopup.Builder(activity)
                    .asLoading()
                    .show();
        }else {
            popupView.show();
        }
    }

    /**
     * Sends the file as multipart part "fileimg". On success of the first image, the server's
     * result string replaces img1Value and becomes the avatar value sent by submit. A failure
     * dismisses the loading popup.
     */
    private void uploadFile(String urisString , Activity activity, boolean first){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(urisString);
        // The request body is built from the file path; the file is read when the request is sent.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("fileimg",file.getName(),body);
        RetrofitClient.INSTANCE.create(ApiServices.class).uploadFile(builder.build())
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // The HTTP status is written to netCodeObj on every response, not only on
                        // a 504.
                        netCodeObj.set(response.code());
                        if (response.code()==504 || response.body()==null){
                            if (popupView!=null) popupView.dismiss();
                            return;
                        }
                        if (response.body().isOk()){
                            // Only the first image's result is used; a successful second upload
                            // changes nothing here.
                            if (first){
                                img1Value.set(response.body().getResult());
                                // submit runs only when the server returned a non-null result
                                // string.
                                if (img1Value.get()!=null){
                                    submit();
                                }
                            }
                        }else {
                            if (popupView!=null) popupView.dismiss();
                            EasyToast.getDEFAULT().show("图片上传失败"+response.body().getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (popupView!=null) popupView.dismiss();
                        EasyToast.getDEFAULT().show("图片上传失败");
                    }
                });
    }

    /***
     * 显示是否接入雷达poppicker
     */
    public void showPopjieru(Context context){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes jieruleidaItems; the text goes to the view and the index is
                // what submit sends.
                is_jieruleida.set(jieruleidaItems.get(options1));
                is_jieruleidavalue = options1;
            }
        }).build();
        pvOptions.setPicker(jieruleidaItems);
        // The picker opens at the current value; for example, after loading a device whose value
        // is 1, it opens on the second entry.
        pvOptions.setSelectOptions(is_jieruleidavalue);
        pvOptions.show();
    }


    /***
     * 显示灌区
     */
    public void showPopIrriinfo(Context context){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                irriinfo.set(irriinfoItems.get(options1).getName());
                // The id, not the index, is what submit sends. For example, picking the second
                // entry sets irriinfo_id to 2 and irriinfo_idvalue to 1.
                irriinfo_id = irriinfoItems.get(options1).getId();
                irriinfo_idvalue = options1;
            }
        }).build();
        List<String> items = new ArrayList<>();
        for(int i = 0;i<irriinfoItems.size();i++){
            items.add(irriinfoItems.get(i).getName());
        }
        pvOptions.setPicker(items);
        pvOptions.setSelectOptions(irriinfo_idvalue);
        pvOptions.show();
    }


    /***
     * 显示渠道
     */
    public void showPopQudao(Context context){
        // The channel list is fetched anew each time, and the picker is shown from inside that
        // response.
        getQudaoInfos(context);
    }

    /**
     * Builds the form from the current fields and from deviceObj. It is reached only through
     * uploadFile, which has checked that deviceObj is set.
     */
    private void submit(){
        //处理数据
        HashMap map = new HashMap<>();
        map.put("dev_sn", deviceObj.get().getDev_sn());
        map.put("name", nameValue.get());
        // The radar value is sent as the picker index, 0 or 1, not as the display text.
        map.put("is_jieruleida", is_jieruleidavalue);
        map.put("zhaqheight", zhaqheight.get());
        map.put("zhahheight", zhahheight.get());
        map.put("qudao_id", qudao_id);
        map.put("irriinfo_id", irriinfo_id);
        // A value containing "http" is treated as an already hosted picture, so the avatar stored
        // on the device is sent back unchanged. Otherwise img1Value holds the upload result, and
        // that result becomes the new avatar.
        if (img1Value.get().contains("http")){
            map.put("avatar", deviceObj.get().getAvatar());
        }else {
            map.put("avatar", img1Value.get());
        }

        map.put("gps_long", lonValue.get());
        map.put("gps_lat", latValue.get());
        //提交数据
        RetrofitClient.INSTANCE.create(ApiServices.class).editDevice(map)
                .enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                // The popup is dismissed before the body is looked at, so it closes whatever the
                // outcome.
                if (popupView!=null){
                    popupView.dismiss();
                }

                BaseResponse<String> data = response.body();
                if (data != null && data.isOk()){
                    EasyToast.getDEFAULT().show("编辑成功");
                    // A successful edit closes the screen.
                    finish();
                }else {
                    // An HTTP error status carries no body; its status text is shown instead.
                    EasyToast.getDEFAULT().show("编辑失败"+(data == null ? response.message() : data.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (popupView!=null){
                    popupView.dismiss();
                }

                // A transport failure keeps the screen open, so the user can try again.
                EasyToast.getDEFAULT().show("编辑失败"+t.getMessage());
            }
        });
    }
}
