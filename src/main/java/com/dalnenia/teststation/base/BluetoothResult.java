/*
 * Holds a Bluetooth profile connection state, posted as an event object.
 */
package com.dalnenia.teststation.base;

public class BluetoothResult {
    public int status;
}
