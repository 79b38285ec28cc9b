package com.dalnenia.teststation.netty;

/**
 * TCP link status posted on RxBus: 1 connected, 0 disconnected.
 */
public class EventSocket {
    public int status;
}
