/*
 * Declares static native methods that have no Java bodies, so every call goes straight into native
 * code and returns an int. Streams are addressed by an integer index or port, and each byte array
 * travels with a separate length argument. The audio calls convert between encoded data and PCM
 * buffers.
 */
package com.TorraVia;

public class TorraViaNative {
    public static native int Init();
    public static native int UnInit();
    public static native int StartPort(Object callbackTarget, String callbackName, int iPort);
    public static native int PutFramePortTUTK(int index, byte[] frameInfo, int frameInfoLength, byte[] data, int dataLength);
    public static native int StartRec(int index, String strPath);
    public static native int StopRec(int index);
    public static native int StopStream(int index);
    /**
     * Decode and encode mirror each other: the input buffer and its length come first, then the
     * output buffer and its length.
     */
    public static native int AudioDecTUTK(byte[] pEncodeData, int nEncodeDataLen, byte[] pPCMData, int nPCMDataLen);
    public static native int AudioEncTUTK(byte[] pPCMData, int nPCMDataLen, byte[] pEncodeData, int nEncodeDataLen);
    public static native int PutFramePort(int index, int type, long timeStamp, int length, byte[] data);
}
