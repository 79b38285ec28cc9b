// Stand-in for a BluFi device (an ESP32 controller reached over Bluetooth), which is not here: it
// runs in the app's process behind the stand-in BlufiClient. Devices are those of the API stand-in's
// seed data that have a bluetooth_mac (file: system property stub.api.seed, default
// stubs/servers/seed.json). Each keeps its
// parameters, sends them as the devSysn action after a client connects (after stub.blufi.syncDelayMs,
// default 500 ms), acknowledges a code 4000 parameter message with ackCode 4310, and answers
// {"action":"getSerialNumber"} with its serialNumber.
package blufi.espressif;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BlufiDeviceStandIn {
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

    private static Map<String, BlufiDeviceStandIn> all() {
        if (devices == null) {
            devices = new LinkedHashMap<>();
            File seed = new File(System.getProperty("stub.api.seed", "stubs/servers/seed.json"));
            try {
                if (seed.isFile()) {
                    collect(new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + seed, e);
            }
        }
        return devices;
    }

    /** Every object of the seed data with a dev_sn and a non-empty bluetooth_mac is a device. */
    private static void collect(Object node) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            String mac = o.optString("bluetooth_mac", "");
            if (o.has("dev_sn") && !mac.isEmpty() && !devices.containsKey(key(mac))) {
                devices.put(key(mac), new BlufiDeviceStandIn(o.getString("dev_sn")));
            }
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                collect(o.get(it.next()));
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.length(); i++) {
                collect(a.get(i));
            }
        }
    }

    /** A client has connected: after a moment the device reports its parameters. */
    void connected(final BlufiClient client) {
        final long delay = Long.getLong("stub.blufi.syncDelayMs", 500);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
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
                    params.put(name, v == Math.rint(v) ? (Object) (long) v : (Object) v);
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
