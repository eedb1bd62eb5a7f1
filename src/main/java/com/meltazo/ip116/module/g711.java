package com.meltazo.ip116.module;

/** G.711 A-law, the camera's audio codec, and the PCM byte/short conversions (16-bit little-endian). */
public class g711 {
	/** Encodes len samples of in (from offset) into out. */
	public static void linear2alaw(short[] in, int offset, byte[] out, int len) {
		for (int i = 0; i < len; i++)
			out[i] = linear2alaw(in[offset + i]);
	}

	/** Decodes len A-law bytes of in into out. */
	public static void alaw2linear(byte[] in, short[] out, int len) {
		for (int i = 0; i < len; i++)
			out[i] = alaw2linear(in[i]);
	}

	static byte linear2alaw(short pcm) {
		int mask = pcm >= 0 ? 0xD5 : 0x55;
		// Magnitude in 0..4095. Negatives use -(x>>3)-1, so -1 maps to 0 and -32768 maps to 4095.
		int v = pcm >= 0 ? pcm >> 3 : -(pcm >> 3) - 1;
		int seg = 0;
		// The segment is the first whose range 0x20<<seg holds v. For v = 100 it is 2.
		while (seg < 8 && v > (0x20 << seg) - 1)
			seg++;
		// Values beyond segment 7 clip to the largest code.
		if (seg >= 8)
			return (byte) (0x7F ^ mask);
		// Segments 0 and 1 shift by 1, the others by seg. For v = 100 the mantissa is 100 >> 2 =
		// 25, whose low 4 bits are 9.
		return (byte) (((seg << 4) | ((v >> (seg < 2 ? 1 : seg)) & 0x0F)) ^ mask);
	}

	static short alaw2linear(byte alaw) {
		int a = (alaw ^ 0x55) & 0xFF;
		int t = (a & 0x0F) << 4;
		int seg = (a & 0x70) >> 4;
		if (seg == 0)
			t += 8;
		else if (seg == 1)
			t += 0x108;
		else
			t = (t + 0x108) << (seg - 1);
		return (short) ((a & 0x80) != 0 ? t : -t);
	}

	public static short[] Bytes2Shorts(byte[] b) {
		short[] s = new short[b.length / 2];
		for (int i = 0; i < s.length; i++)
			s[i] = (short) ((b[2 * i] & 0xFF) | (b[2 * i + 1] << 8));
		return s;
	}

	public static byte[] Shorts2Bytes(short[] s) {
		byte[] b = new byte[s.length * 2];
		for (int i = 0; i < s.length; i++) {
			b[2 * i] = (byte) s[i];
			b[2 * i + 1] = (byte) (s[i] >> 8);
		}
		return b;
	}
}
