/*
 * Scans for Bluetooth LE devices and lists each address once. On a tap it connects with a BluFi
 * client, requests the serial number, and posts the JSON reply on the RxBus as a BlufiResult
 * before closing. Pull-to-refresh restarts the scan. Scan and configure both stop the running
 * scan, configure closes any earlier client, and onDestroy releases both. The status line follows
 * each stage: scanning, connecting, connected and reading.
 */
package com.espressif.espblufi.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnenia.teststation.R;
import com.dalnenia.teststation.databinding.ActivityAddDeviceBinding;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;
import me.goldze.mvvmhabit.bus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the BluFi devices the Bluetooth LE scan reports. Tapping one connects, asks the device for its serial number
 * and posts the reply as a BlufiResult, which MainActivity binds to the user; then the screen closes.
 */
@Route(path = "/espblufi/BlufiList")
public class BlufiListActivity extends AppCompatActivity {
    /**
     * JSON request sent to the device as BluFi custom data, UTF-8 encoded and ended with a
     * newline.
     */
    private static final String ASK_SERIAL_NUMBER = "{\"action\":\"getSerialNumber\"}\n";

    private ActivityAddDeviceBinding binding;
    /**
     * Backs the adapter directly, so scan and add change this list in place and then notify the
     * adapter.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private BaseQuickAdapter<BluetoothDevice, BaseViewHolder> adapter;
    private BluetoothLeScanner scanner;
    /**
     * Only one at a time: configure closes the previous client before making a new one, and
     * onDestroy closes the last.
     */
    private BlufiClient client;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            add(result.getDevice());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_device);
        adapter = new BaseQuickAdapter<BluetoothDevice, BaseViewHolder>(R.layout.item_blufi_device) {
            @Override
            protected void convert(BaseViewHolder helper, BluetoothDevice item) {
                String name = item.getName();
                helper.setText(R.id.tv_name, TextUtils.isEmpty(name) ? getString(R.string.blufi_unnamed) : name);
                helper.setText(R.id.tv_address, item.getAddress());
            }
        };
        adapter.setNewData(devices);
        adapter.setOnItemClickListener((a, view, position) -> configure(devices.get(position)));
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(binding.rvDevices);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> scan());
        scan();
    }

    /**
     * Each scan starts from an empty list. The spinner stops right away because results arrive
     * later through scanCallback. With Bluetooth missing or off, only the status text changes and
     * no scan starts.
     */
    private void scan() {
        stopScan();
        devices.clear();
        adapter.notifyDataSetChanged();
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt == null || !bt.isEnabled()) {
            binding.tvStatus.setText(R.string.bluetooh_not_enabled);
        } else {
            binding.tvStatus.setText(R.string.blufi_scanning);
            scanner = bt.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.startScan(scanCallback);
            }
        }
        binding.refreshLayout.finishRefresh();
    }

    /**
     * Does nothing when no scan is running, because scanner is cleared after stopping.
     */
    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    /**
     * Devices are matched by address, so a device reported by five scan results appears once.
     */
    private void add(BluetoothDevice device) {
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        adapter.notifyDataSetChanged();
    }

    /**
     * Scanning stops first and any earlier client is closed, so only one connection attempt is
     * live.
     */
    private void configure(BluetoothDevice device) {
        stopScan();
        if (client != null) {
            client.close();
        }
        binding.tvStatus.setText(getString(R.string.blufi_connecting, device.getAddress()));
        client = new BlufiClient(this, device);
        client.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // A failed status, or any state other than connected, closes the GATT object. The
                // status text is set through runOnUiThread because GATT callbacks arrive off the
                // main thread.
                boolean connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
                if (!connected) {
                    gatt.close();
                }
                runOnUiThread(() -> binding.tvStatus.setText(connected ? R.string.bluetooh_connected : R.string.bluetooh_disconnected));
            }
        });
        client.setBlufiCallback(new BlufiCallback() {
            @Override
            public void onGattPrepared(BlufiClient c, BluetoothGatt gatt, BluetoothGattService service,
                                       BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
                // If the device lacks the BluFi service or either characteristic, the link is
                // dropped and no request is sent.
                if (service == null || writeChar == null || notifyChar == null) {
                    gatt.disconnect();
                    return;
                }
                runOnUiThread(() -> binding.tvStatus.setText(R.string.blufi_reading_sn));
                // The answer comes back through onReceiveCustomData.
                c.postCustomData(ASK_SERIAL_NUMBER.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onReceiveCustomData(BlufiClient c, int status, byte[] data) {
                // Failed transfers are ignored and the screen keeps waiting.
                if (status != STATUS_SUCCESS) {
                    return;
                }
                String json = new String(data, StandardCharsets.UTF_8);
                try {
                    // Only a JSON object holding serialNumber ends the flow. The whole reply text
                    // is posted, not just the number, and the screen closes. Other JSON, or text
                    // that isn't JSON, is dropped.
                    if (new JSONObject(json).has("serialNumber")) {
                        RxBus.getDefault().post(new BlufiResult(json));
                        finish();
                    }
                } catch (JSONException e) {
                    // not the reply to the configuration
                }
            }
        });
        client.connect();
    }

    @Override
    protected void onDestroy() {
        // Scan and client are released before the activity goes, so neither keeps reporting to a
        // destroyed screen.
        stopScan();
        if (client != null) {
            client.close();
            client = null;
        }
        super.onDestroy();
    }
}
