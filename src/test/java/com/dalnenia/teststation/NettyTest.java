package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dalnenia.teststation.netty.CommandResult;
import com.dalnenia.teststation.netty.EventSocket;
import com.dalnenia.teststation.netty.NettyClient;
import com.dalnenia.teststation.netty.NettyMsgAnalyse;
import com.dalnenia.teststation.netty.NettySendCommandBean;
import com.dalnenia.teststation.netty.RequestUtil;
import com.google.gson.Gson;
import io.netty.buffer.Unpooled;
import io.reactivex.disposables.Disposable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.entity.ControlPoint;
import me.goldze.mvvmhabit.utils.SPUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NettyTest {
    private final List<CommandResult> results = new CopyOnWriteArrayList<>();
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final Disposable onResult = RxBus.getDefault().toObservable(CommandResult.class).subscribe(results::add);
    private final Disposable onStatus = RxBus.getDefault().toObservable(EventSocket.class).subscribe(e -> statuses.add(e.status));

    /** Other tests may leave the shared link up; it is closed first, so only this test's events are counted. */
    @Before
    public void setUp() {
        NettyClient client = NettyClient.getInstance();
        boolean up = client.getConnectStatus();
        client.disconnect();
        if (up) waitFor(() -> statuses.contains(0));
        results.clear();
        statuses.clear();
    }

    @After
    public void tearDown() {
        onResult.dispose();
        onStatus.dispose();
    }

    private static void feed(NettyMsgAnalyse analyse, String text) {
        analyse.onMessageResponse(Unpooled.wrappedBuffer(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private boolean got(int code) {
        return results.stream().anyMatch(r -> r.code == code);
    }

    /** The TCP link: connect, log in on the server's request, send queued and direct commands, close on 5002. */
    @Test
    public void tcpLinkLogsInSendsCommandsAndCloses() {
        TestSupport.login();
        NettyClient client = NettyClient.getInstance();
        client.disconnect();
        NettyClient.HOST = "127.0.0.1";
        NettyClient.TCP_PORT = 8190;
        Constants.TcpLoginSuccess = false;
        client.connectAsyn();
        // The server asks for a login (code 200); the stored user logs in and gets 5000 with a token.
        waitFor(() -> statuses.contains(1) && !SPUtils.getInstance().getString("token").isEmpty());
        assertTrue(client.getConnectStatus() && Constants.TcpLoginSuccess);
        String token = SPUtils.getInstance().getString("token");
        String userSn = SPUtils.getInstance().getString("userSn");
        assertEquals(TestSupport.PHONE, userSn);
        // A second login success replaces the heartbeat timer instead of adding one.
        long timers = timerThreads();
        feed(NettyMsgAnalyse.getInstance(), "{\"code\":5000,\"token\":\"" + token + "\",\"userSn\":\"" + userSn + "\"}");
        waitFor(() -> timerThreads() <= timers);

        // Queued: the send loop on the pool sends it; a known device answers 8000.
        ControlPoint gate = new Gson().fromJson("{\"controlForm\":\"1\",\"isRes\":1,\"statusValue\":\"gateStatus\","
                + "\"isValue\":1,\"controlFd\":1,\"controlValue\":\"gateValue\"}", ControlPoint.class);
        JSONObject cmd = new JSONObject();
        cmd.put("pakSn", ++NettySendCommandBean.pakSn);
        cmd.put("action", "sendToDev");
        cmd.put("token", token);
        cmd.put("data", NettySendCommandBean.pinjieObj("SD0004", userSn, 1, gate, "0.5"));
        NettySendCommandBean.commandDataSendStart(cmd);
        waitFor(() -> got(8000));
        assertTrue(NettySendCommandBean.cmdSendList.isEmpty());

        // A parameter change to an unknown device is 8001; to a known one 8000 and then the device's ack.
        results.clear();
        JSONObject change = new JSONObject();
        change.put("cutVolt", "110");
        NettySendCommandBean.commandParamConfig(token, "XX9999", 4000, change, userSn);
        waitFor(() -> got(8001));
        NettySendCommandBean.commandParamConfig(token, "SD0004", 4000, change, userSn);
        waitFor(() -> results.stream().anyMatch(r -> r.ackCode == 4310 && "SD0004".equals(r.devSn)));
        assertTrue(got(8000));

        statuses.clear();
        feed(NettyMsgAnalyse.getInstance(), "{\"code\":5002}");
        waitFor(() -> statuses.contains(0));
        assertFalse(client.getConnectStatus());
        assertFalse(Constants.TcpLoginSuccess);
    }

    /** NettyMsgAnalyse: packets split by braces within one buffer, and dispatch by code / devSn. */
    @Test
    public void analyseSplitsPacketsAndDispatches() {
        NettyMsgAnalyse analyse = new NettyMsgAnalyse();
        feed(analyse, "{\"code\":8000,\"x\":{\"y\":1}}\n{\"code\":8001}");
        assertEquals(2, results.size());
        assertEquals(8000, results.get(0).code);
        assertEquals(8001, results.get(1).code);

        // A packet split over two buffers is dropped, and the buffer after it parses cleanly.
        results.clear();
        feed(analyse, "{\"code\":80");
        feed(analyse, "00}");
        assertTrue(results.isEmpty());
        feed(analyse, "{\"devSn\":\"SD0004\",\"ackCode\":4310}");
        assertEquals(1, results.size());
        assertEquals("SD0004", results.get(0).devSn);
        assertEquals(4310, results.get(0).ackCode);

        // devSn without ackCode, unknown codes and a 5000 without a token post or change nothing.
        results.clear();
        Constants.TcpLoginSuccess = false;
        feed(analyse, "{\"devSn\":\"SD0004\"}{\"code\":4711}{\"code\":5000}");
        assertTrue(results.isEmpty());
        assertFalse(Constants.TcpLoginSuccess);
    }

    /** pinjieObj: keys from the control point, value times factor rounded to 3 decimals. */
    @Test
    public void controlPayloadRoundsValue() {
        Gson gson = new Gson();
        ControlPoint point = gson.fromJson("{\"controlForm\":\"2\",\"isRes\":1,\"statusValue\":\"pumpStatus\","
                + "\"isValue\":1,\"controlFd\":1,\"controlValue\":\"pumpValue\"}", ControlPoint.class);
        JSONObject data = NettySendCommandBean.pinjieObj("SD0004", "u1", 1, point, "1.23456");
        assertEquals("SD0004", data.get("toDev"));
        assertEquals(4600, data.get("cmdCode"));
        assertEquals(2, data.get("controlForm"));
        assertEquals("u1", data.get("userSn"));
        assertEquals(1, data.get("isRes"));
        assertEquals(1, data.get("pumpStatus"));
        assertEquals(1.235f, (Float) data.get("pumpValue"), 0f);

        ControlPoint tenth = gson.fromJson("{\"controlForm\":\"2\",\"isRes\":0,\"statusValue\":\"s\","
                + "\"isValue\":1,\"controlFd\":0.1,\"controlValue\":\"v\"}", ControlPoint.class);
        assertEquals(12.3f, (Float) NettySendCommandBean.pinjieObj("D", "u", 0, tenth, "123").get("v"), 1e-5f);
        assertEquals(0f, (Float) NettySendCommandBean.pinjieObj("D", "u", 0, tenth, "").get("v"), 0f);

        ControlPoint noValue = gson.fromJson("{\"controlForm\":\"3\",\"isRes\":0,\"statusValue\":\"s\","
                + "\"isValue\":0,\"controlFd\":1,\"controlValue\":\"v\"}", ControlPoint.class);
        JSONObject plain = NettySendCommandBean.pinjieObj("D", "u", 2, noValue, "5");
        assertFalse(plain.containsKey("v"));
        assertEquals(2, plain.get("s"));
    }

    /** RequestUtil: FE ED FE, protocol id, 1, 2, big-endian sequence and body length; body; CRC32 of the body. */
    @Test
    public void requestHeaderAndCrc() {
        byte[] body = "abc".getBytes(StandardCharsets.US_ASCII);
        byte[] header = RequestUtil.getRequestHeader(body, 7, 0x9C41);
        assertArrayEquals(new byte[] {(byte) 0xFE, (byte) 0xED, (byte) 0xFE, 7, 1, 2, (byte) 0x9C, 0x41, 0, 0, 0, 3},
                header);
        byte[] packet = RequestUtil.getRequestBody(header, body);
        assertEquals(12 + 3 + 4, packet.length);
        assertEquals('a', packet[12]);
        // CRC-32("abc") = 0x352441C2
        assertArrayEquals(new byte[] {0x35, 0x24, 0x41, (byte) 0xC2}, java.util.Arrays.copyOfRange(packet, 15, 19));
    }
}
