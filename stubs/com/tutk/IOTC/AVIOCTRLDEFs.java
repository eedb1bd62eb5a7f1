package com.tutk.IOTC;

import java.util.Arrays;

/** Stand-in for the TUTK SDK's ioctrl structures: the frame header and a Wi-Fi list entry. */
public class AVIOCTRLDEFs {

	/** FRAMEINFO, 16 bytes: codec u16 @0, flags @2, camera index @3, online count @4, timestamp u32 @12. */
	public static class SFrameInfo {
		public static byte[] parseContent(short codec, byte flags, byte camIndex, byte onlineNum, int timestamp) {
			byte[] b = new byte[16];
			b[0] = (byte) codec;
			b[1] = (byte) (codec >> 8);
			b[2] = flags;
			b[3] = camIndex;
			b[4] = onlineNum;
			System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, b, 12, 4);
			return b;
		}
	}

	/** SWifiAp, 36 bytes: ssid[32], mode, enctype, signal (0-100), status (1 = connected). */
	public static class SWifiAp {
		public byte[] ssid;
		public byte mode, enctype, signal, status;

		public SWifiAp(byte[] data) {
			ssid = Arrays.copyOf(data, 32);
			mode = data[32];
			enctype = data[33];
			signal = data[34];
			status = data[35];
		}

		public String getSsid() {
			return Packet.ByteToString(ssid);
		}

		public byte getSignal() {
			return signal;
		}

		public byte getStatus() {
			return status;
		}
	}
}
