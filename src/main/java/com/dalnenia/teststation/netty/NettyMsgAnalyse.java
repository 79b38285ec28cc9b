/*
 * Receives raw TCP bytes from Netty and splits them into JSON packets by matching curly braces,
 * then reacts to each packet. A reply's pak_sn clears the pending-send state and resend entries in
 * NettySendCommandBean. Its code can trigger a re-login, mark login success and start the
 * heartbeat, close the connection, or be posted as a CommandResult on RxBus. A devSn field posts a
 * device acknowledgement. Connection status changes are posted as EventSocket, and any status
 * other than 1 clears Constants.TcpLoginSuccess, which stops the heartbeat task from sending.
 */
package com.dalnenia.teststation.netty;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;

import java.util.Iterator;

import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.entity.UserBean;
import me.goldze.mvvmhabit.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NettyMsgAnalyse implements NettyListener {

    NettySendCommandBean nettySendCommandBean = new NettySendCommandBean();
    public static NettyMsgAnalyse mInstance;
    /**
     * Lazily creates the shared instance on first call; later calls return that same object.
     */
    public static NettyMsgAnalyse getInstance(){
        if(mInstance == null){
            mInstance = new NettyMsgAnalyse();
        }
        return mInstance;
    }
    /**
     * count1 counts '{' bytes and count2 counts '}' bytes seen since the last complete packet.
     * Braces inside JSON string values are counted too.
     */
    int count1 = 0;
    int count2 = 0;
    /**
     * Index in the backing array where the current packet starts, which is the end of the previous
     * packet within the same buffer.
     */
    int readPonit = 0;
    byte[] cmdBytes;
    @Override
    public void onMessageResponse(ByteBuf buf) {
        try{
            // Packets are copied from the backing array using the buffer's reader indices
            // directly, so this relies on the buffer being array-backed with data starting at
            // array index 0.
            byte[] buffer = buf.array();
            int writerLen = buf.writerIndex();
            if(Constants.TCP_LOG){
                Log.e("onMessageResponse","writerIndex:"+buf.writerIndex()+"readerIndex："+buf.readerIndex());
                byte[]buflog = new byte[writerLen];
                System.arraycopy(buffer,0,buflog,0,writerLen);
                Log.e("onMessageResponse-缓冲区",new String(buffer)+"字节数："+buffer.length);
                Log.e("onMessageResponse",new String(buflog)+"字节数："+writerLen);
                Log.e("onMessageResponse-be","count1："+count1+"count2:"+count2+"readPonit:"+readPonit);
            }
            // 按花括号配对切分出完整的命令包
            while (buf.isReadable()){
                byte s = buf.readByte();
                if(s == '{'){
                    count1++;
                }
                if(s == '}'){
                    count2++;
                }
                // A packet ends when the open and close counts match and are non-zero. For
                // example, with {"a":{"b":1}}{"c":2}, both counts reach 2 at readerIndex 13, so
                // bytes 0–12 form the first packet. The second packet ends at readerIndex 20,
                // giving a 7-byte copy from 13.
                if(count1==count2&& count1!=0){
                    count1 = 0;
                    count2 = 0;
                    if(Constants.TCP_LOG){
                        Log.e("onMessageRes-af","readPonit:"+readPonit+"writerIndex:"+buf.writerIndex()+"readerIndex："+buf.readerIndex());
                    }
                    // The copy spans from the previous packet end to the current reader index. Any
                    // bytes between packets, such as a newline, become leading bytes of the next
                    // packet, which JSONObject skips as whitespace.
                    cmdBytes = new byte[buf.readerIndex()-readPonit];
                    System.arraycopy(buffer,readPonit,cmdBytes,0,buf.readerIndex()-readPonit);
                    readPonit = buf.readerIndex();
                    if(Constants.TCP_LOG){
                        Log.e("解析出的命令包为：",new String(cmdBytes)+"readPonit:"+readPonit);
                    }
                    cmdAnalyse(cmdBytes);
                }

            }

        }catch (Exception error){
            error.printStackTrace();
            Log.e("onMessageRes-err","readPonit:"+readPonit+"writerIndex:"+buf.writerIndex()+"readerIndex："+buf.readerIndex()+"error:"+error.toString());
        }

        // The counters and start index are cleared after every buffer, so brace matching always
        // starts fresh on the next call.
        count1 = 0;
        count2 = 0;
        readPonit = 0;
    }
    /**
     * Synchronized so that replies arriving on different threads update the shared send state one
     * at a time. The pak_sn, code and devSn checks are independent, so one packet can trigger all
     * three.
     */
    public synchronized void cmdAnalyse(byte[] recv){
        try{
            JSONObject jsonObject = new JSONObject(new String(recv));
            CommandResult commandResult = new CommandResult();
            //处理发送应答
            if(jsonObject.has("pak_sn")){
                String sn = jsonObject.getString("pak_sn");
                // This is a substring match against the static SendToken, so a reply clears the
                // "in flight" state whenever its serial appears anywhere in the token.
                if(nettySendCommandBean.SendToken.contains(sn)){
                    nettySendCommandBean.SendToken = "IDLE";
                    nettySendCommandBean.SendStart = false;
                    nettySendCommandBean.SEND_STATUS_COUNT = 0;
                }

                // Every queued resend command with the same pak_sn is removed, not just the first
                // one. Removal through the iterator is supported by ConcurrentLinkedQueue.
                for (Iterator<com.alibaba.fastjson.JSONObject> it = NettySendCommandBean.cmdReSendList.iterator(); it.hasNext(); ){
                    com.alibaba.fastjson.JSONObject cmd = it.next();
                    String sn2 = cmd.getString("pak_sn");
                    if(sn2.equals(sn)){
                        it.remove();
                    }
                }
            }
            //处理errorCode
            if(jsonObject.has("code")){
                int code = jsonObject.getInt("code");
                switch (code){
                    // Codes 200 and 8002 both log in again with the tcpkey and phone from the
                    // stored "User" JSON. When nothing is stored, the re-login is skipped.
                    case 200://重新登录
                        String userJsonStr = SPUtils.getInstance().getString("User", "");
                        if (!TextUtils.isEmpty(userJsonStr)) {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(userJsonStr, UserBean.class);
                            NettySendCommandBean.commandLogin(userBean.getTcpkey(), userBean.getPhone());
                        }
                        break;
                    case 5000://登录成功
                        // A 5000 without a token is ignored. With one, userSn and token are saved
                        // for later commands and heartbeats, and StartHeartTask replaces any
                        // running heartbeat timer.
                        if(jsonObject.has("token")){
                            Constants.TcpLoginSuccess = true;
                            SPUtils.getInstance().put("userSn",jsonObject.getString("userSn"));
                            SPUtils.getInstance().put("token",jsonObject.getString("token"));
                            NettySendCommandBean.StartHeartTask();
                        }
                        break;
                    case 5002://关闭连接
                        NettyClient.getInstance().disconnect();
                        break;
                    case 8000://命令下发成功
                        // Codes 8000 and 8001 reach subscribers as a CommandResult carrying the
                        // code and a fixed message. Unlisted codes do nothing.
                        commandResult.code = code;
                        commandResult.msg = "命令下发成功";
                        RxBus.getDefault().post(commandResult);

                        break;
                    case 8001://设备离线
                        commandResult.code = code;
                        commandResult.msg = "设备离线";
                        RxBus.getDefault().post(commandResult);
                        break;
                    case 8002: {//重新登录
                        String userJson = SPUtils.getInstance().getString("User", "");
                        if (!TextUtils.isEmpty(userJson)) {
                            UserBean user = new Gson().fromJson(userJson, UserBean.class);
                            NettySendCommandBean.commandLogin(user.getTcpkey(), user.getPhone());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // A missing ackCode makes getInt throw a JSONException, which the catch below absorbs,
            // so no result is posted.
            if(jsonObject.has("devSn")){
                CommandResult result = new CommandResult();
                result.ackCode = jsonObject.getInt("ackCode");
                result.devSn = jsonObject.getString("devSn");
                result.msg = "命令配置成功";
                RxBus.getDefault().post(result);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceStatusConnectChanged(int statusCode) {
        Log.e("connect status:%d",statusCode+"");
        EventSocket eventSocket = new EventSocket();
        eventSocket.status = statusCode;
        RxBus.getDefault().post(eventSocket);
        // Any status other than 1 is treated as not connected and clears the login flag that the
        // heartbeat task checks before sending.
        if(statusCode != 1){
            Constants.TcpLoginSuccess = false;
            Log.e("connect status:%d","tcp connect error");
        }
    }
}
