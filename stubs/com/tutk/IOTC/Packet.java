package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's byte helpers (little-endian, as the camera's structures). */
public class Packet {
	public static int byteArrayToInt_Little(byte[] b) {
		return byteArrayToInt_Little(b, 0);
	}

	public static int byteArrayToInt_Little(byte[] b, int from) {
		int v = 0;
		for (int i = Math.min(3, b.length - 1 - from); i >= 0; i--)
			v = (v << 8) | (b[from + i] & 0xFF);
		return b.length - from == 1 ? (byte) v : v;
	}

	public static byte[] intToByteArray_Little(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}

	/** Text up to the first NUL. */
	public static String ByteToString(byte[] b) {
		int n = 0;
		while (n < b.length && b[n] != 0)
			n++;
		return new String(b, 0, n);
	}
}
