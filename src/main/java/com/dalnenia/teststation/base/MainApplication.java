/*
 * Application entry point that initialises the app's libraries and language and holds the Blufi
 * Bluetooth connection for the rest of the app. onCreate stores the instance and then sets up
 * storage, image loading, routing, the Netty client and its send loop. Last, it tells the server
 * which language to use. connect normalises a MAC address, replaces any old client and attaches
 * callbacks. These post a BluetoothResult on every connection state change and a CommandResult for
 * recognised custom data on RxBus, so other screens react through that bus; the remaining
 * callbacks show toasts.
 */
package com.dalnenia.teststation.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.haoge.easyandroid.EasyAndroid;
import com.haoge.easyandroid.easy.EasyLog;
import com.haoge.easyandroid.easy.EasyToast;
import com.dalnenia.teststation.R;
import com.dalnenia.teststation.netty.CommandResult;
import com.dalnenia.teststation.netty.NettyClient;
import com.dalnenia.teststation.netty.NettyMsgAnalyse;
import com.dalnenia.teststation.netty.TcpMessageSendLoopRunnable;
import com.tencent.bugly.Bugly;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.entity.SolarBean;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.CommSharedUtil;
import me.goldze.mvvmhabit.utils.MultiLanguageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainApplication extends BaseApplication {
    /**
     * Assigned in onCreate; it holds the Application, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static MainApplication sInstance;

    // 绑定数据
    public static SolarBean solarBean;

    /**
     * Replaced on every connect; GattCallback.onMtuChanged reads it to lower the packet limit.
     */
    public BlufiClient mBlufiClient;
    public Boolean mConnected = false;

    /**
     * Returns the instance stored by onCreate; called before that, it constructs a MainApplication
     * that has no base context.
     */
    public static MainApplication getInstance() {
        if (sInstance == null) {
            sInstance = new MainApplication();
        }
        return sInstance;
    }



    //MAC规则化
    public static String getMac(String mac) {
        // Null or empty input returns null.
        if (TextUtils.isEmpty(mac)) {
            return null;
        }

        String realMac = "";
        // Colon input is stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Otherwise pairs
        // are joined with colons, so "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF". This branch needs
        // at least 12 characters, or substring throws StringIndexOutOfBoundsException; characters
        // past the twelfth are ignored.
        if (mac.indexOf(":") > -1) {
            return mac.replace(":", "");
        } else {
            String[] macStr = new String[6];
            for (int i = 0; i <= 5; i++) {
                macStr[i] = mac.substring(i * 2, i * 2 + 2);
            }
            realMac = macStr[0];
            for (int i = 1; i < macStr.length; i++) {
                realMac = realMac + ":" + macStr[i];
            }

        }
        return realMac;
    }


    /**
     * devAddress must not be null, since toUpperCase is called on it.
     */
    public void connect(String devAddress) {
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }

        // BluetoothAdapter only accepts addresses with upper-case hex digits, so the case is
        // raised before formatting.
        devAddress = devAddress.toUpperCase();
        // An address without colons, for example "a1b2c3d4e5f6", ends up as "A1:B2:C3:D4:E5:F6"
        // after the two steps.
        String mac = getMac(devAddress);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        mBlufiClient = new BlufiClient(this, device);
        mBlufiClient.setGattCallback(new GattCallback());
        mBlufiClient.setBlufiCallback(new BlufiCallbackMain());
        mBlufiClient.connect();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen language after a system configuration change, which would
        // otherwise reset it.
        MultiLanguageUtil.getInstance().setConfiguration();
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that getInstance returns this object during all later
        // initialisation.
        sInstance = this;
        super.onCreate();

        MultiLanguageUtil.init(this);
        String rootDir = MMKV.initialize(this);
        System.out.println("mmkv root: " + rootDir);


        // Logs the signing certificate's SHA-1 fingerprint.
        Log.e("MainApplication", "SHA1:" + sHA1(this));
        // Installs the Glide adapter before any photo picker screen needs to load images.
        BGAImage.setImageLoader(new BGAGlideImageLoader490());
        // Must precede any EasyToast or BluetootthHelper.connect use, since both rely on
        // EasyAndroid's application context.
        EasyAndroid.init(this);
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(this);
        Constants.init(this);
        // The message listener is attached before the send loop starts, so replies are handled
        // from the first message.
        NettyClient.getInstance().setListener(NettyMsgAnalyse.getInstance());
        ScheduledThreadPool.executeWithLog(TcpMessageSendLoopRunnable.getInstance());

        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        Boolean isCn = true;
        Locale sysLocale = MultiLanguageUtil.getInstance().getSysLocale();
        // The default is 0 when no language has been saved.
        int saveLanguage = CommSharedUtil.getInstance(this).getInt("save_language", 0);
        // 0 follows the system language, 1 is "UK", any other saved value is "cn"
        if ((saveLanguage == 0 && (sysLocale.getLanguage().equals("cn") || sysLocale.getLanguage().equals("zh")))
                || (saveLanguage != 0 && saveLanguage != 1)) {
            // For example: saved 0 with system language "zh" gives cn, saved 0 with "en" gives UK,
            // saved 1 gives UK, and saved 2 gives cn.
            isCn = true;
        } else {
            isCn = false;
        }
        String langCode = isCn ? "cn" : "UK";
        EasyLog.Companion.getDEFAULT().e("预言" + langCode);
        // Both callbacks are empty, so neither the reply nor a network failure is acted on.
        RetrofitClient.INSTANCE.create(ApiServices.class).languageChange(langCode).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }


    /**
     * Builds colon-separated upper-case hex of the first signing certificate's SHA-1 digest. The
     * 20 digest bytes give 59 characters. It returns null if the package or algorithm lookup
     * throws.
     */
    public String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String appendString = Integer.toHexString(0xFF & digest[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit bytes, so 0x0A becomes "0A" rather than "A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon added after the last byte.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private class BlufiCallbackMain extends BlufiCallback {
        public void onNegotiateSecurityResult(BlufiClient client, int status) {
            if (status == STATUS_SUCCESS) {
                EasyToast.getDEFAULT().show("Negotiate security complete", false);
            } else {
                EasyToast.getDEFAULT().show("Negotiate security failed， code=" + status, false);
            }
        }


        /**
         * Configuration results are not reported by this client.
         */
        public void onPostConfigureParams(BlufiClient client, int status) {
        }

        public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
            if (status == STATUS_SUCCESS) {
                EasyToast.getDEFAULT().show(String.format("Receive device status response:\n%s", response.generateValidInfo()), true);
            } else {
                EasyToast.getDEFAULT().show("Device status response error, code=" + status, false);
            }
        }


        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
            if (status == STATUS_SUCCESS) {
                StringBuilder msg = new StringBuilder();
                msg.append("Receive device scan result:\n");
                for (int i = 0; i < results.size(); i++) {
                    BlufiScanResult scanResult = results.get(i);
                    msg.append(scanResult.toString()).append("\n");
                }
                EasyToast.getDEFAULT().show(msg.toString(), true);
            } else {
                EasyToast.getDEFAULT().show("Device scan result error, code=" + status, false);
            }
        }

        public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {
            if (status == STATUS_SUCCESS) {
                EasyToast.getDEFAULT().show(String.format("Receive device version: %s", response.getVersionString()), true);
            } else {
                EasyToast.getDEFAULT().show("Device version error, code=" + status, false);
            }
        }

        public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
            // Only logs the posted data; the status is not checked.
            String dataStr = new String(data);
            Log.e("数据", dataStr);
        }

        /**
         * Reads JSON custom data. {"data":{"devSn":...,"ackCode":...}} posts a CommandResult
         * carrying the serial, the ack code and a fixed message. Otherwise a top-level "action"
         * posts the whole object. getJSONObject throws when "data" is absent, so the action branch
         * is reached only for messages whose "data" lacks "devSn". Non-JSON data or absent keys
         * are printed and dropped.
         */
        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            if (status == STATUS_SUCCESS) {
                try {
                    JSONObject object = new JSONObject(new String(data));
                    JSONObject dataObj = object.getJSONObject("data");
                    if (dataObj.has("devSn")) {
                        CommandResult result = new CommandResult();
                        // getInt throws when ackCode is absent or not numeric, so such a message
                        // posts nothing.
                        result.ackCode = dataObj.getInt("ackCode");
                        result.devSn = dataObj.getString("devSn");
                        result.msg = "命令配置成功";
                        RxBus.getDefault().post(result);
                        Log.e("onReceiveCustomData", new String(data));
                    } else if (object.has("action")) {
                        CommandResult result = new CommandResult();
                        result.jsonObject = object;
                        RxBus.getDefault().post(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                EasyToast.getDEFAULT().show("Receive custom data error, code=" + status, false);
            }
        }

        public void onError(BlufiClient client, int errCode) {
            EasyToast.getDEFAULT().show(String.format(Locale.ENGLISH, "Receive error code %d", errCode), false);
        }

        /**
         * Runs the same ordered checks as BluetootthHelper but shows no success toast; passing all
         * three leads to a 512-byte MTU request answered in onMtuChanged.
         */
        public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            if (service == null) {
                gatt.disconnect();
                EasyToast.getDEFAULT().show("Discover service failed", false);
                return;
            }
            if (writeChar == null) {
                gatt.disconnect();
                EasyToast.getDEFAULT().show("Get write characteristic failed", false);
                return;
            }
            if (notifyChar == null) {
                gatt.disconnect();
                EasyToast.getDEFAULT().show("Get notification characteristic failed", false);
                return;
            }

            int mtu = 512;
            boolean requestMtu = gatt.requestMtu(mtu);
            if (!requestMtu) {
                EasyToast.getDEFAULT().show(String.format(Locale.ENGLISH, "Request mtu %d failed", mtu), false);
            }
        }
    }

    class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The raw newState is posted before the status check, so subscribers see a state even
            // on failures, for example STATE_DISCONNECTED (0) after an error.
            BluetoothResult result = new BluetoothResult();
            result.status = newState;
            RxBus.getDefault().post(result);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:

                        mConnected = true;
                        EasyToast.getDEFAULT().show(getApplicationContext().getResources().getString(R.string.bluetooh_connected));
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        gatt.close();
                        mConnected = false;
                        EasyToast.getDEFAULT().show(MainApplication.this.getResources().getString(R.string.bluetooh_disconnected));
                        break;
                    default:
                        break;
                }
            } else {
                gatt.close();
                mConnected = false;
                EasyToast.getDEFAULT().show(MainApplication.this.getResources().getString(R.string.bluetooh_disconnected) + status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Falls back to 20-byte packets, the payload that fits the default MTU, when the
                // 512 request is refused.
                mBlufiClient.setPostPackageLengthLimit(20);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On success nothing is done here.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID descriptorUUID = descriptor.getUuid();
            if (descriptorUUID == BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR) {
                UUID charUUID = descriptor.getCharacteristic().getUuid();
                if (charUUID == BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write disconnects; the state change that follows closes gatt, clears
            // mConnected and posts a BluetoothResult.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }
    }
}
