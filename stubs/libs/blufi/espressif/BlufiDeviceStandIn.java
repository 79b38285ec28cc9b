// Stand-in for a BluFi device (an ESP32 controller reached over Bluetooth), which is not here: it
// runs in the app's process behind the stand-in BlufiClient. Devices are those of the API stand-in's
// seed data (stubs.Seed) that have a bluetooth_mac. Each keeps its parameters, sends them as the
// devSysn action 500 ms after a client connects, acknowledges a code 4000 parameter message with
// ackCode 4310, and answers {"action":"getSerialNumber"} with its serialNumber.
package blufi.espressif;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.Seed;

public class BlufiDeviceStandIn {
    private static final long SYNC_DELAY_MS = 500;
    private static Map<String, BlufiDeviceStandIn> devices;

    private final String serialNumber;
    private final JSONObject params = new JSONObject();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    BlufiDeviceStandIn(String serialNumber) {
        this.serialNumber = serialNumber;
        try {
            params.put("timingHour", 18).put("timingMin", 30).put("loadOutput", 1)
                    .put("batteryType", 1).put("voltTestSlt", 0).put("outputMode", 0)
                    .put("recoveryVolt", 130).put("cutVolt", 110).put("fullVol", 144);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized BlufiDeviceStandIn find(String address) {
        return all().get(key(address));
    }

    private static String key(String address) {
        return address.replace(":", "").toUpperCase();
    }

    /** Devices of the seed data with a non-empty bluetooth_mac. */
    private static Map<String, BlufiDeviceStandIn> all() {
        if (devices == null) {
            devices = new LinkedHashMap<>();
            for (JsonElement d : Seed.devices()) {
                JsonObject o = d.getAsJsonObject();
                String mac = o.has("bluetooth_mac") ? o.get("bluetooth_mac").getAsString() : "";
                if (!mac.isEmpty()) {
                    devices.put(key(mac), new BlufiDeviceStandIn(o.get("dev_sn").getAsString()));
                }
            }
        }
        return devices;
    }

    /** A client has connected: after a moment the device reports its parameters. */
    void connected(final BlufiClient client) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(SYNC_DELAY_MS);
                    JSONObject sync;
                    synchronized (BlufiDeviceStandIn.this) {
                        sync = new JSONObject().put("action", "devSysn").put("data", new JSONObject(params.toString()));
                    }
                    send(client, sync);
                } catch (InterruptedException ignored) {
                    // the app is going away
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, "blufi-device-" + serialNumber);
        t.setDaemon(true);
        t.start();
    }

    /** Bytes written by the client; each message ends with a newline. */
    synchronized void receive(BlufiClient client, byte[] data) {
        for (byte b : data) {
            if (b != '\n') {
                pending.write(b);
                continue;
            }
            String line = new String(pending.toByteArray(), StandardCharsets.UTF_8).trim();
            pending.reset();
            try {
                handle(client, new JSONObject(line));
            } catch (JSONException e) {
                // not a message this device understands
            }
        }
    }

    private void handle(BlufiClient client, JSONObject msg) throws JSONException {
        if (msg.optInt("code") == 4000) {
            JSONObject change = msg.getJSONObject("msg");
            for (Iterator<String> it = change.keys(); it.hasNext(); ) {
                String name = it.next();
                if (params.has(name)) {
                    double v = Double.parseDouble(change.getString(name));
                    params.put(name, v == Math.rint(v) ? (Object) (long) v : v);
                }
            }
            send(client, new JSONObject().put("data", new JSONObject().put("devSn", serialNumber).put("ackCode", 4310)));
        } else if ("getSerialNumber".equals(msg.optString("action"))) {
            send(client, new JSONObject().put("action", "getSerialNumber").put("serialNumber", serialNumber));
        }
    }

    private void send(BlufiClient client, JSONObject json) {
        client.deviceNotify(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
