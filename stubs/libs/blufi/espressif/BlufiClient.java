// Stand-in for Espressif's BluFi library (lib-blufi, blufi.espressif.BlufiClient): connects through
// the platform's GATT (device.connectGatt), reports to the app's BluetoothGattCallback and
// BlufiCallback on the main looper, and exchanges custom data with the stand-in BluFi device of that
// address (BlufiDeviceStandIn), since no real device is here.
package blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import blufi.espressif.params.BlufiParameter;

public class BlufiClient {
    /** GATT status of a connection attempt to an address where no device answers. */
    private static final int GATT_ERROR = 133;
    private static final int STATUS_NOT_CONNECTED = 1;

    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGattCallback gattCallback;
    private BlufiCallback blufiCallback;
    private BluetoothGatt gatt;
    private BlufiDeviceStandIn remote;
    private boolean connected;
    private boolean closed;
    private int packageLengthLimit = 512;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        gattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        blufiCallback = callback;
    }

    /** Largest piece written to the device at once; longer posts are sent in pieces. */
    public void setPostPackageLengthLimit(int limit) {
        packageLengthLimit = limit;
    }

    public void connect() {
        gatt = device.connectGatt(context, false, new InnerGattCallback());
        remote = BlufiDeviceStandIn.find(device.getAddress());
        if (remote == null) {
            final BluetoothGatt g = gatt;
            post(new Runnable() {
                @Override
                public void run() {
                    if (gattCallback != null) {
                        gattCallback.onConnectionStateChange(g, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED);
                    }
                }
            });
            return;
        }
        gatt.connect();
    }

    /** Drops the link (reported as STATE_DISCONNECTED); nothing is reported after that. */
    public void close() {
        if (gatt != null && !closed) {
            gatt.disconnect();
            gatt.close();
        }
        closed = true;
    }

    public void postCustomData(final byte[] data) {
        final boolean sent = connected && !closed;
        post(new Runnable() {
            @Override
            public void run() {
                if (blufiCallback != null) {
                    blufiCallback.onPostCustomDataResult(BlufiClient.this,
                            sent ? BlufiCallback.STATUS_SUCCESS : STATUS_NOT_CONNECTED, data);
                }
            }
        });
        if (sent) {
            for (int i = 0; i < data.length; i += packageLengthLimit) {
                remote.receive(this, Arrays.copyOfRange(data, i, Math.min(data.length, i + packageLengthLimit)));
            }
        }
    }

    /** Called by the stand-in device: data it sends over the notification characteristic. */
    void deviceNotify(final byte[] data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (connected && !closed && blufiCallback != null) {
                    blufiCallback.onReceiveCustomData(BlufiClient.this, BlufiCallback.STATUS_SUCCESS, data);
                }
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    /** Receives the platform's GATT events and passes them on to the app's callbacks. */
    private class InnerGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            if (closed) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    connected = newState == BluetoothProfile.STATE_CONNECTED;
                    if (gattCallback != null) {
                        gattCallback.onConnectionStateChange(g, status, newState);
                    }
                    if (connected) {
                        prepared(g);
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(final BluetoothGatt g, final int mtu, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (gattCallback != null && !closed) {
                        gattCallback.onMtuChanged(g, mtu, status);
                    }
                }
            });
        }
    }

    /** The device's BluFi service and its two characteristics, then the device's first messages. */
    private void prepared(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(BlufiParameter.UUID_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(BlufiParameter.UUID_WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(writeChar);
        service.addCharacteristic(notifyChar);
        if (blufiCallback != null) {
            blufiCallback.onGattPrepared(this, g, service, writeChar, notifyChar);
        }
        if (connected && !closed) {
            remote.connected(this);
        }
    }
}
