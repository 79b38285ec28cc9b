/*
 * Builds JSON commands and writes them to NettyClient as newline-terminated text. State is shared
 * through static fields: the pakSn serial counter, the send token and flags cleared by
 * NettyMsgAnalyse on replies, two command queues, and one heartbeat Timer. StartHeartTask, called
 * after a successful login, runs a HeartTimerTask every 5000 ms. Each run sends a heartBeat
 * carrying the stored token, but only while the client reports connected and
 * Constants.TcpLoginSuccess is true. waitHeart and notifyHeart pause and resume that task, and
 * stopHeartTimer discards it.
 */
package com.dalnenia.teststation.netty;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.entity.ControlPoint;
import me.goldze.mvvmhabit.utils.SPUtils;

public class NettySendCommandBean {
    public static String user_key = "11223344";
    /**
     * cmdSendList is filled by commandDataSendStart. NettyMsgAnalyse removes entries from
     * cmdReSendList when a reply carries a matching pak_sn.
     */
    public static ConcurrentLinkedQueue<JSONObject> cmdSendList = new ConcurrentLinkedQueue<JSONObject>();
    public static ConcurrentLinkedQueue<JSONObject> cmdReSendList = new ConcurrentLinkedQueue<JSONObject>();
    public static int Counter = 0;
    public static String SendToken = "IDLE";
    public static boolean SendStart = false;
    public static int SEND_STATUS_COUNT = 0;
    static int CONNECT_STATUS_COUNT = 0;
    public static boolean SEND_STATUS_READY = false;


    static HeartTimerTask heartTimerTask;
    static Timer timerHeart;
    static JSONObject heattJson = new JSONObject();
    private static final int HEART_TIME = 5000;
    /**
     * Pre-incremented by every command that sends a pakSn. Starting from 1, the first value sent
     * is 2, and all command types share the sequence.
     */
    public static int pakSn = 1;
    /**
     * Runs on the Timer's single thread. While paused, a run blocks in mLock.wait(), which also
     * holds back every later scheduled run until notifying is called.
     */
    private static class HeartTimerTask extends TimerTask{
        Object mLock = new Object();
         boolean Waiting = false;

        @Override
        public void run() {
            try {
                // 等待
                synchronized (mLock) {
                    if (Waiting) {
                        mLock.wait();
                    }
                }
                if(NettyClient.getInstance().getConnectStatus() && Constants.TcpLoginSuccess){
                    // CONNECT_STATUS_COUNT climbs from 0 to 59 over 59 sending runs with
                    // SEND_STATUS_READY false. The 60th run resets it and sets the flag true for
                    // that one run, so at 5000 ms per run the flag turns on about every 300
                    // seconds.
                    if(CONNECT_STATUS_COUNT < 59){
                        CONNECT_STATUS_COUNT++;
                        SEND_STATUS_READY  = false;
                    } else {
                        CONNECT_STATUS_COUNT = 0;
                        SEND_STATUS_READY  = true;
                    }
                    commandHeart(SPUtils.getInstance().getString("token"));
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        void waiting() {
            Waiting = true;
            System.out.println("**********************设备暂停心跳************************");
        }

        public void notifying() {
            // The Waiting flag is checked outside the lock, so notify is only issued when a pause
            // was requested. A woken run goes on to its connection check and heartbeat.
            if (Waiting) {
                synchronized (mLock) {
                    System.out.println("**********************设备启动心跳************************");
                    mLock.notify();
                    Waiting = false;
                }
            }

        }
    }
    /**
     * Each call cancels the earlier Timer, then makes a new Timer and task and replaces the static
     * references.
     */
    public static void StartHeartTask() {
        if (timerHeart != null) {
            timerHeart.cancel();
        }
        timerHeart = new Timer();
        heartTimerTask = new HeartTimerTask();
        // The first heartbeat comes 5000 ms after scheduling, and later ones every 5000 ms after
        // that.
        timerHeart.schedule(heartTimerTask, HEART_TIME, HEART_TIME);
    }
    public void waitHeart() {
        // Before StartHeartTask has run, or after stopHeartTimer, there is no task, so pausing and
        // resuming do nothing.
        if(heartTimerTask == null){
            return;
        }
        heartTimerTask.waiting();
        System.out.println("**********************设备暂停心跳************************");
    }
    public void notifyHeart() {
        if(heartTimerTask == null){
            return;
        }
        heartTimerTask.notifying();
        System.out.println("**********************设备启动心跳************************");
    }
    public void stopHeartTimer(){
        // Both references are nulled, so a later StartHeartTask starts clean and
        // waitHeart/notifyHeart return early until then.
        if(timerHeart!=null){
            timerHeart.cancel();
            timerHeart = null;
        }
        if(heartTimerTask!=null){
            heartTimerTask.cancel();
            heartTimerTask = null;
        }
    }

    public static void commandHeart(String token){
        try {
            JSONObject heatObj = new JSONObject();
            heatObj.clear();
            heatObj.put("token", token);
            heatObj.put("pakSn", ++pakSn);
            heatObj.put("action", "heartBeat");
            Send(heatObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Role codes written into the target, sourec and source fields of the register, online-check
     * and sync commands.
     */
    public static int SERVER=1;public static int PHONE=2;public static int WEB=3;public static int DEVICE=4;public static int ANDROID=5;
    public static int SOURCE;
    public static int TARGET;
    public static int SRC_ID;
    public static int AIM_ID;

    public static void commandRegister(String macCode){
        try {
            JSONObject RegisterObj = new JSONObject();
            RegisterObj.put("target", SERVER);
            RegisterObj.put("sourec", ANDROID);
            RegisterObj.put("type", "arreg");
            RegisterObj.put("mac", macCode);
            RegisterObj.put("key", "YOUR_REGISTER_KEY");
            Send(RegisterObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void commandLogin(String userSn,String phoneNum){
        try {
            JSONObject loginObj = new JSONObject();
            loginObj.put("pakSn", ++pakSn);
            loginObj.put("action", "userLogin");
            JSONObject dataObj = new JSONObject();
            dataObj.put("apiKey", userSn);
            dataObj.put("userAccount",phoneNum);
            loginObj.put("data", dataObj);
            Send(loginObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void commandIsOnline(){
        try {
            JSONObject IsOnlineObj = new JSONObject();
            IsOnlineObj.put("sourec",ANDROID);
            IsOnlineObj.put("target",SERVER);
            IsOnlineObj.put("src_id",SPUtils.getInstance().getString("clients_id"));
            IsOnlineObj.put("user_id",13617);
            IsOnlineObj.put("code",2900);
            // link_sn here, and pak_sn in commandSynMsg, use the current millisecond time instead
            // of the pakSn counter.
            IsOnlineObj.put("link_sn",System.currentTimeMillis());
            IsOnlineObj.put("cmd_type","link");
            IsOnlineObj.put("type","wxcmd");
            Send(IsOnlineObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void commandParamConfig(String token, String deviceId, int cmdCode, JSONObject cmdInfo,String userSn){
        try {
            JSONObject cmdObj = new JSONObject();
            cmdObj.put("pakSn", ++pakSn);
            cmdObj.put("action", "sendToDev");
            cmdObj.put("token", token);
            JSONObject dataObj = new JSONObject();
            dataObj.put("toDev", deviceId);
            dataObj.put("code", cmdCode);
            dataObj.put("msg",cmdInfo);
            dataObj.put("userSn",userSn);
            dataObj.put("isRes",1);
            cmdObj.put("data", dataObj);
            Send(cmdObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void commandControl(String token,String deviceId,int controlForm,int gateStatus,String userSn){
        try {
            JSONObject cmdObj = new JSONObject();
            cmdObj.put("pakSn", ++pakSn);
            cmdObj.put("action", "sendToDev");
            cmdObj.put("token", token);
            JSONObject dataObj = new JSONObject();
            dataObj.put("toDev", deviceId);
            dataObj.put("cmdCode",4600);
            dataObj.put("controlForm",controlForm);
            dataObj.put("gateStatus",gateStatus);
            dataObj.put("userSn",userSn);
            dataObj.put("isRes",1);
            cmdObj.put("data", dataObj);
            Send(cmdObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The status and value field names come from the ControlPoint, so the keys vary with each
     * control point. controlForm is parsed from its string form with Integer.parseInt.
     */
    public static JSONObject pinjieObj(String toDev,String userSn, int status, ControlPoint ctrObj,String value){
        JSONObject dataObj = new JSONObject();
        dataObj.put("toDev", toDev);
        dataObj.put("cmdCode",4600);
        dataObj.put("controlForm", Integer.parseInt(ctrObj.getControlForm()));
        dataObj.put("userSn", userSn);
        dataObj.put("isRes", ctrObj.isRes());
        dataObj.put(ctrObj.getStatusValue(), status);
        if (ctrObj.isValue()==1) {
            // An empty value counts as 0. The value is multiplied by getControlFd and rounded to
            // three decimals. For example, "12.3456" with a factor of 1 gives 12345.6, which
            // rounds to 12346 and becomes 12.346.
            float ctrValue = TextUtils.isEmpty(value)?0:Float.parseFloat(value);
            float ctr =  Math.round(ctrValue * ctrObj.getControlFd()*1000)/1000f;
            dataObj.put(ctrObj.getControlValue(), ctr);
        }
        return dataObj;
    }
    public static void commandValueControl(String token,String deviceId,String userSn, int status, ControlPoint ctrObj,String value) {
        try {
            JSONObject cmdObj = new JSONObject();
            cmdObj.put("pakSn", ++pakSn);
            cmdObj.put("action", "sendToDev");
            cmdObj.put("token", token);
            cmdObj.put("data",pinjieObj(deviceId,userSn,status,ctrObj,value));
            Send(cmdObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void commandSynMsg(){
        try {
            JSONObject SynMsgObj = new JSONObject();
            SynMsgObj.put("source",DEVICE);
            SynMsgObj.put("target",SERVER);
            SynMsgObj.put("pak_sn", System.currentTimeMillis());
            SynMsgObj.put("type", "check");
            Send(SynMsgObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //队列方式发送数据
    public static synchronized void commandDataSendStart(JSONObject json){

        boolean add = cmdSendList.offer(json);
        if(Constants.TCP_LOG){
            Log.e("TCP命令加入队列","状态："+add+json.toString()+"队列长度："+cmdSendList.size());
        }
    }
    /**
     * Static synchronized, so it shares the class lock with commandDataSendStart. The trailing
     * newline marks where each command ends. The listener logs only successful writes, and a
     * failed write produces no message here.
     */
    public static synchronized void Send(JSONObject json){
        final byte[] cmd = (json.toString()+"\n").getBytes();
        NettyClient.getInstance().sendMsgToServer(cmd, new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture channelFuture) {
                if (channelFuture.isSuccess()) {
                    if(Constants.TCP_LOG)
                        Log.e("commandDataSendStart---", new String(cmd)+"字节数："+cmd.length);

                }
            }
        });
    }


}
