package com.dalnenia.teststation.netty;

import org.json.JSONObject;

/**
 * A command reply posted on RxBus: a server code (8000/8001), a device ack (devSn + ackCode), or a
 * device message carrying an "action" (jsonObject).
 */
public class CommandResult {
    public int code;
    public String msg;
    public int ackCode;
    public String devSn;
    public JSONObject jsonObject;
}
