package com.dalnenia.teststation.netty;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The send loop the thread pool runs: sends, in order, what NettySendCommandBean.commandDataSendStart
 * queued, while the link is up. Only one loop runs however often it is submitted.
 */
public class TcpMessageSendLoopRunnable implements Runnable {
    private static final long IDLE_MS = 100;
    private static TcpMessageSendLoopRunnable mInstance;
    private final AtomicBoolean running = new AtomicBoolean(false);

    public static synchronized TcpMessageSendLoopRunnable getInstance() {
        if (mInstance == null) {
            mInstance = new TcpMessageSendLoopRunnable();
        }
        return mInstance;
    }

    @Override
    public void run() {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            while (!Thread.currentThread().isInterrupted()) {
                JSONObject json = NettyClient.getInstance().getConnectStatus()
                        ? NettySendCommandBean.cmdSendList.poll() : null;
                if (json != null) {
                    NettySendCommandBean.Send(json);
                } else {
                    Thread.sleep(IDLE_MS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            running.set(false);
        }
    }
}
