package com.dalnenia.teststation.netty;

import java.util.zip.CRC32;

public class CRC32Util {
    /**
     * The CRC-32 of the bytes as 4 bytes, big-endian.
     */
    public static byte[] getCRC32ByteArray(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return ByteUtil.intToByteArray((int) crc32.getValue());
    }
}
