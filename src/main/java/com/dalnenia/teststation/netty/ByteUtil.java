/*
 * Splits a short into 2 bytes and an int into 4, high byte first.
 */
package com.dalnenia.teststation.netty;

/**
 * Big-endian byte forms of numbers.
 */
public class ByteUtil {
    public static byte[] shortToByteArray(short s) {
        return new byte[] { (byte) (s >> 8), (byte) s };
    }

    public static byte[] intToByteArray(int i) {
        // For example, 0x01020304 gives {1, 2, 3, 4}; each cast keeps only the low 8 bits of its
        // shift.
        return new byte[] { (byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i };
    }
}
