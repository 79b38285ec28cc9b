/*
 * Opens a Blufi connection to one Bluetooth device and reports each stage with toasts. connect
 * closes any previous client, then attaches a GATT callback and a Blufi callback. The GATT
 * callback tracks link state in mConnected and disconnects on failed service discovery or writes.
 * The Blufi callback checks the service and both characteristics, then asks for a 512-byte MTU. If
 * MTU negotiation reports failure, the packet limit drops to 20. The other Blufi callbacks turn
 * results into toast text. Client and flag are static, so every helper instance shares one
 * connection.
 */
package com.dalnenia.teststation.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;

import com.haoge.easyandroid.EasyAndroid;
import com.haoge.easyandroid.easy.EasyToast;
import com.dalnenia.teststation.R;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BluetootthHelper {
    /**
     * Static, so a connect on any instance replaces the client that all instances see.
     */
    private static BlufiClient mBlufiClient;
    /**
     * Set true only when a successful state change reports STATE_CONNECTED, and false on a
     * disconnect or on any failing state change.
     */
    private static Boolean mConnected = false;

    public void connect(BluetoothDevice device) {
        // The old client is closed before the new one is built, so two GATT links to devices are
        // never held at once through this field.
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }

        // Uses the EasyAndroid application context, so EasyAndroid.init must already have run
        // before connect, as MainApplication.onCreate does.
        mBlufiClient = new BlufiClient(EasyAndroid.getApplicationContext(), device);
        mBlufiClient.setGattCallback(new GattCallback());
        mBlufiClient.setBlufiCallback(new BlufiCallbackMain());
        // Both callbacks are attached before connect so that the first state change reaches them.
        mBlufiClient.connect();
    }


    class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Any non-success status goes to the else branch whatever newState is.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:

                        mConnected = true;
                        EasyToast.getDEFAULT().show(EasyAndroid.getApplicationContext().getResources().getString(R.string.bluetooh_connected));
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        // Closing releases the GATT handle; reconnecting needs a new connect call,
                        // which builds a fresh client.
                        gatt.close();
                        mConnected = false;
                        EasyToast.getDEFAULT().show(EasyAndroid.getApplicationContext().getResources().getString(R.string.bluetooh_disconnected));
                        break;
                    default:
                        break;
                }
            } else {
                gatt.close();
                mConnected = false;
                // The raw status is appended to the text; for example a status of 8 gives the
                // disconnected message followed by "8".
                EasyToast.getDEFAULT().show(EasyAndroid.getApplicationContext().getResources().getString(R.string.bluetooh_disconnected) + status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Twenty bytes is the payload that fits the default 23-byte ATT MTU less its
                // 3-byte header, so packets still go through when the larger MTU is refused.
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
            // A failed write ends the link; the state change that follows closes gatt and clears
            // mConnected.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }

    }

    /**
     * Receives the Blufi protocol results and turns each one into a toast; it changes no state
     * apart from disconnecting when the GATT setup is incomplete.
     */
    private class BlufiCallbackMain extends BlufiCallback {

        public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            // The checks run in order: service, write characteristic, notify characteristic. The
            // first absent one disconnects and returns, so neither the success toast nor the MTU
            // request happens.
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
            EasyToast.getDEFAULT().show("Discover service and characteristics success", false);


            int mtu = 512;
            // The answer arrives later in GattCallback.onMtuChanged; false here only means the
            // request could not be sent.
            boolean requestMtu = gatt.requestMtu(mtu);
            if (!requestMtu) {
                EasyToast.getDEFAULT().show(String.format(Locale.ENGLISH, "Request mtu %d failed", mtu), false);
            }
        }


        public void onNegotiateSecurityResult(BlufiClient client, int status) {
            if (status == BlufiCallback.STATUS_SUCCESS) {
                EasyToast.getDEFAULT().show("Negotiate security complete", false);
            } else {
                EasyToast.getDEFAULT().show("Negotiate security failed， code=" + status, false);
            }
        }


        public void onPostConfigureParams(BlufiClient client, int status) {
            if (status == BlufiCallback.STATUS_SUCCESS) {
                EasyToast.getDEFAULT().show("Post configure params complete", false);
            } else {
                EasyToast.getDEFAULT().show("Post configure params failed, code=" + status, false);
            }
        }

        public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
            if (status == BlufiCallback.STATUS_SUCCESS) {
                EasyToast.getDEFAULT().show(String.format("Receive device status response:\n%s", response.generateValidInfo()), true);
            } else {
                EasyToast.getDEFAULT().show("Device status response error, code=" + status, false);
            }
        }


        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
            if (status == BlufiCallback.STATUS_SUCCESS) {
                StringBuilder msg = new StringBuilder();
                msg.append("Receive device scan result:\n");
                // An empty list still shows a toast containing only the header line.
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
            // The bytes are decoded with the platform default charset, and the same text is shown
            // whether the post succeeded or failed.
            String dataStr = new String(data);
            String format = "Post data %s %s";
            if (status == STATUS_SUCCESS) {
                EasyToast.getDEFAULT().show(String.format(format, dataStr, "complete"), false);
            } else {
                EasyToast.getDEFAULT().show(String.format(format, dataStr, "failed"), false);
            }
        }

        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            if (status == STATUS_SUCCESS) {
                String customStr = new String(data);
                EasyToast.getDEFAULT().show(String.format("Receive custom data:\n%s", customStr), true);

            } else {
                EasyToast.getDEFAULT().show("Receive custom data error, code=" + status, false);
            }
        }

        /**
         * Handles client-level error codes that are not tied to one of the specific result
         * callbacks above.
         */
        public void onError(BlufiClient client, int errCode) {
            EasyToast.getDEFAULT().show(String.format(Locale.ENGLISH, "Receive error code %d", errCode), false);
        }
    }
}
