/*
 * Keeps one general thread pool, one scheduled pool and a set of counters and flags in static
 * fields that the whole app shares. threadManager first makes NettyMsgAnalyse the listener of
 * NettyClient and only then starts TcpMessageSendLoopRunnable on the general pool. It starts it
 * through executeWithLog, which logs the queue length after each submission.
 */
package com.dalnenia.teststation.base;

import android.content.Context;
import android.util.Log;

import com.dalnenia.teststation.netty.NettyClient;
import com.dalnenia.teststation.netty.NettyMsgAnalyse;
import com.dalnenia.teststation.netty.TcpMessageSendLoopRunnable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScheduledThreadPool {

    Context mContext;
    private static ScheduledThreadPool INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ScheduledThreadPool getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ScheduledThreadPool();
        }
        return INSTANCE;
    }

    /**
     * 10 core threads and at most 12. A thread past the tenth starts only once all 100000 queue
     * slots are full. If the queue is full and 12 threads are busy, CallerRunsPolicy runs the task
     * on the thread that submitted it. A keep-alive of 0 ends those extra threads as soon as they
     * go idle.
     */
    public static ExecutorService executorService = new ThreadPoolExecutor(
            10,
            12,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(100000),
            new ThreadPoolExecutor.CallerRunsPolicy());//线程不够的时候让调用线程运行改线程

    //创建定时线程池和线程工厂
    public static ScheduledThreadPoolExecutor scheduledThreadPool = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        // The scheduled pool has one core thread, so scheduled tasks run one after another on this
        // single named thread.
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("定时线程");
            return thread;
        }
    });

    //蓝牙重连使能
    public static boolean BluetoothReConnectEn = false;
    public static int tcp_connect_count = 0;
    public static int tcp_count = 0;
    public static int count = 0;
    public static boolean BLUETOOTH_HEART_FIRST = false;
    public static int BLUETOOTH_HEART_COUNT = 0;
    public static int CommandCount = 0;
    public static int BluetoothReConnectStatus = 0;
    public static int RECONNECTION_COUNT = 0;

    /**
     * Each call submits the same runnable instance again.
     */
    public void threadManager() {
        NettyClient.getInstance().setListener(NettyMsgAnalyse.getInstance());
        executeWithLog(TcpMessageSendLoopRunnable.getInstance());
    }

    public static void executeWithLog(Runnable runnable) {
        executorService.execute(runnable);
        // The cast holds because executorService is built as a ThreadPoolExecutor. The size is
        // read after execute, so it does not count a task that a newly started core thread took
        // straight away.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
        BlockingQueue<Runnable> queue = threadPoolExecutor.getQueue();
        Log.e("线程管理", "getQueue:" + queue.size());
    }
}
