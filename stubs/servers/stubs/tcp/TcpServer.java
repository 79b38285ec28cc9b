// Stand-in for the TCP command server that relays the app's commands to field devices (JSON lines
// over TCP). Listens on 127.0.0.1, port setting stub.tcp.port (default 8190). Asks each new client
// to log in ({"code":200}); answers userLogin with code 5000, a token and the userSn, heartBeat with
// nothing, and sendToDev with 8000 (8001 if it knows no such device) followed, for a parameter change
// (code 4000), by the device's ack {"devSn":..,"ackCode":4310}; replies echo the request's pakSn as
// pak_sn. Known devices: those of the API stand-in's seed data (stubs.Seed).
package stubs.tcp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import stubs.Seed;

public class TcpServer {
    private static ServerSocket server;
    private static Set<String> devices;

    public static void main(String[] args) {
        start();
        System.out.println("TCP command server on 127.0.0.1:" + port());
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the server once; if the port is taken, it is taken to be running already. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        devices = loadDevices();
        try {
            server = new ServerSocket(port(), 50, InetAddress.getByName("127.0.0.1"));
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        daemon(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket client = server.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }, "tcp-stub-client");
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "tcp-stub-accept");
    }

    private static int port() {
        return Integer.getInteger("stub.tcp.port", 8190);
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static Set<String> loadDevices() {
        Set<String> set = new HashSet<>();
        for (JsonElement d : Seed.devices()) {
            set.add(d.getAsJsonObject().get("dev_sn").getAsString());
        }
        return set;
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            OutputStream out = s.getOutputStream();
            JsonObject hello = new JsonObject();
            hello.addProperty("code", 200);
            write(out, hello);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                JsonObject req;
                try {
                    req = JsonParser.parseString(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                answer(out, req);
            }
        } catch (IOException e) {
            // client gone
        }
    }

    private static void answer(OutputStream out, JsonObject req) throws IOException {
        String action = req.has("action") ? req.get("action").getAsString() : "";
        JsonElement pakSn = req.get("pakSn");
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        if (action.equals("userLogin")) {
            JsonObject res = reply(pakSn, 5000);
            res.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            res.addProperty("userSn", data.has("userAccount") ? data.get("userAccount").getAsString() : "");
            write(out, res);
        } else if (action.equals("sendToDev")) {
            String toDev = data.has("toDev") ? data.get("toDev").getAsString() : "";
            boolean known = devices.contains(toDev);
            write(out, reply(pakSn, known ? 8000 : 8001));
            if (known && data.has("code") && data.get("code").getAsInt() == 4000) {
                JsonObject ack = new JsonObject();
                ack.addProperty("devSn", toDev);
                ack.addProperty("ackCode", 4310);
                if (pakSn != null) {
                    ack.add("pak_sn", pakSn);
                }
                write(out, ack);
            }
        }
    }

    private static JsonObject reply(JsonElement pakSn, int code) {
        JsonObject res = new JsonObject();
        if (pakSn != null) {
            res.add("pak_sn", pakSn);
        }
        res.addProperty("code", code);
        return res;
    }

    private static void write(OutputStream out, JsonObject json) throws IOException {
        out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
