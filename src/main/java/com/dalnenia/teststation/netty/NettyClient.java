/*
 * Singleton that holds one Netty NIO event loop and at most one live channel to HOST:TCP_PORT.
 * connectAsyn bootstraps a pipeline that cuts input at line ends and passes each line to
 * InboundHandler. InboundHandler stores the channel when it becomes active and forwards lines and
 * status changes to the single listener. Failed connects and lost links report 0, and a successful
 * connect reports 1; disconnect closes the channel and forgets it. Listener callbacks run on the
 * event-loop thread, and setListener must come before connectAsyn for the first status to be seen.
 */
package com.dalnenia.teststation.netty;

import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;

/**
 * The one TCP link to the command server at HOST:TCP_PORT. Packets are JSON lines; each received
 * line goes to the listener as its own heap buffer.
 */
public class NettyClient {
    /**
     * These are read on each connect, so a change applies from the next connectAsyn.
     */
    public static String HOST = "127.0.0.1";
    public static int TCP_PORT = 8190;

    private static NettyClient mInstance;
    private EventLoopGroup group;
    private Channel channel;
    private NettyListener listener;

    public static synchronized NettyClient getInstance() {
        if (mInstance == null) {
            mInstance = new NettyClient();
        }
        return mInstance;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }

    /**
     * Starts connecting and returns at once; the result arrives as a status on the listener.
     */
    public synchronized void connectAsyn() {
        if (group == null) {
            // One thread serves all I/O; the group is created on the first connect and reused by
            // later ones.
            group = new NioEventLoopGroup(1);
        }
        Bootstrap bootstrap = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // A line longer than 65536 bytes raises an error, which exceptionCaught
                        // answers by closing the link.
                        ch.pipeline().addLast(new LineBasedFrameDecoder(64 * 1024), new InboundHandler());
                    }
                });
        bootstrap.connect(HOST, TCP_PORT).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (!future.isSuccess()) {
                    Log.e("NettyClient", "connect " + HOST + ":" + TCP_PORT + " failed: " + future.cause());
                    // Success is not reported here; channelActive reports it once the channel is
                    // up.
                    statusChanged(0);
                }
            }
        });
    }

    public synchronized void disconnect() {
        if (channel != null) {
            // close completes asynchronously, and channelInactive then reports 0.
            channel.close();
            channel = null;
        }
    }

    public boolean getConnectStatus() {
        // The field is read once, because the event-loop thread may replace it between the check
        // and the use.
        Channel ch = channel;
        return ch != null && ch.isActive();
    }

    /**
     * Writes the bytes as they are; nothing is written while there is no link.
     */
    public void sendMsgToServer(byte[] data, ChannelFutureListener futureListener) {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            Log.e("NettyClient", "not connected, dropped " + data.length + " bytes");
            return;
        }
        // wrappedBuffer shares data without copying, so the array must not change before the write
        // completes.
        ch.writeAndFlush(Unpooled.wrappedBuffer(data)).addListener(futureListener);
    }

    private void statusChanged(int status) {
        if (listener != null) {
            listener.onServiceStatusConnectChanged(status);
        }
    }

    private class InboundHandler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            channel = ctx.channel();
            statusChanged(1);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // The field keeps the dead channel; getConnectStatus returns false because the channel
            // is no longer active.
            statusChanged(0);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
            // NettyMsgAnalyse copies by array index, so the data must start at index 0.
            byte[] bytes = new byte[msg.readableBytes()];
            msg.readBytes(bytes);
            if (listener != null) {
                listener.onMessageResponse(Unpooled.wrappedBuffer(bytes));
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.e("NettyClient", "link error: " + cause);
            ctx.close();
        }
    }
}
