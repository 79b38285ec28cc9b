/*
 * Builds a binary request frame in three steps. getEncryptBytes turns an object into Gson JSON and
 * encrypts it with Blowfish. getRequestHeader then builds a header around that body's length.
 * getRequestBody joins header, body and a CRC32 of the body.
 */
package com.dalnenia.teststation.netty;

import com.google.gson.Gson;

public class RequestUtil {

    /**
     * 获取json转换为byte数组并加密后的动态报文
     */
    public static byte[] getEncryptBytes(Object o) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(o);
        return new Blowfish().encryptBytes(jsonStr);
    }

    /**
     * 公共请求报文头
     * @param tempBody 暂时的body
     * @param pId  协议id
     * @param seq 报文序号
     */
    public static byte[] getRequestHeader(byte[] tempBody, int pId, int seq) {
        // Six fixed bytes: three constant marker bytes, the protocol id, then 1 and 2. The (byte)
        // cast keeps only the low 8 bits of pId.
        byte[] tempHead = new byte[] { (byte) 0xFE, (byte) 0xED, (byte) 0xFE, (byte) pId, 1, 2 };
        // The (short) cast keeps only the low 16 bits of seq, so 70000 is written as 4464.
        byte[] seqBytes = ByteUtil.shortToByteArray((short) seq);
        // The length recorded is that of the body passed in, so it must be the same array later
        // given to getRequestBody.
        byte[] bodyLengthBytes = ByteUtil.intToByteArray(tempBody.length);

        byte[] requestHeader = new byte[tempHead.length + seqBytes.length + bodyLengthBytes.length];
        System.arraycopy(tempHead, 0, requestHeader, 0, tempHead.length);
        System.arraycopy(seqBytes, 0, requestHeader, tempHead.length, seqBytes.length);
        System.arraycopy(bodyLengthBytes, 0, requestHeader, tempHead.length + seqBytes.length, bodyLengthBytes.length);
        return requestHeader;
    }

    /**
     * 组装请求包
     */
    public static byte[] getRequestBody(byte[] requestHeader, byte[] body) {
        // The checksum covers only the body, not the header, and is appended after it.
        byte[] crcBytes = CRC32Util.getCRC32ByteArray(body);
        byte[] afterBody = new byte[requestHeader.length + body.length + crcBytes.length];

        System.arraycopy(requestHeader, 0, afterBody, 0, requestHeader.length);
        System.arraycopy(body, 0, afterBody, requestHeader.length, body.length);
        System.arraycopy(crcBytes, 0, afterBody, requestHeader.length + body.length, crcBytes.length);
        return afterBody;
    }
}
