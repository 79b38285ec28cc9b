package com.dalnenia.teststation.netty;

import io.netty.buffer.ByteBuf;

/**
 * Receives what NettyClient reads and its link status: 1 when connected, 0 when the link is lost
 * or cannot be made.
 */
public interface NettyListener {
    void onMessageResponse(ByteBuf buf);

    void onServiceStatusConnectChanged(int statusCode);
}
