package com.meltazo.ip116.module;

import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.utils.LogUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;

/**
 * The AV channel of a camera (TUTK AV): login and the ioctrl requests. The methods that send a
 * request whose answer the caller reads (wifi list, quality, orientation, password) only send it;
 * the others wait for the camera's answer themselves.
 */
public class AV_Method {
	private static AV_Method instance;

	/**
	 * Created on first use. It is synchronized so that all threads get the same instance.
	 */
	public static synchronized AV_Method getTnstance() {
		if (instance == null)
			instance = new AV_Method();
		return instance;
	}

	public void AVInitialize() {
		AVAPIs.avInitialize(32);
	}

	/** Logs in to the camera with its password; the channel, or the error, goes to the camera. */
	public boolean initClientStart(Camera camera) {
		// A channel >= 0 means the camera is already logged in, so no new login is made.
		if (camera.getAvChannel() >= 0)
			return true;
		// Waits up to 20000 ms, with user "admin" and the camera's password.
		int ch = AVAPIs.avClientStart2(camera.getSessionId(), "admin", camera.getDevicePassword(), 20000,
				new int[1], 0, new int[1]);
		LogUtil.i("iii", "avClientStart2 " + camera.getDeviceId() + " --> " + ch);
		// The channel is stored even when negative. The error stays on the camera, and the next
		// call tries to log in again.
		camera.setAvChannel(ch);
		if (ch >= 0)
			GlobalPrefs.getPreferences(Meltazo.getInstance()).putDeviceChannel(camera.getDeviceId(), ch);
		return ch >= 0;
	}

	/** Request on the camera's channel: channel number (u32) then value at byte 4. */
	private boolean send(int avChannel, int type, int value) {
		byte[] b = new byte[8];
		// Only the low byte of value is sent, and bytes 0-3 stay 0. A value of 300 would go out as
		// 44.
		b[4] = (byte) value;
		return AVAPIs.avSendIOCtrl(avChannel, type, b, b.length) >= 0;
	}

	/** Sends a request and waits for the answer of answerType: its bytes, or null. */
	private byte[] ask(int avChannel, int type, byte[] data, int answerType) {
		if (AVAPIs.avSendIOCtrl(avChannel, type, data, data.length) < 0)
			return null;
		byte[] buf = new byte[1024];
		int[] got = new int[1];
		while (true) {
			// Each wait lasts 10000 ms. A not-ready result waits again, and answers of other types
			// are skipped, so the loop ends only on an error or on answerType.
			int ret = AVAPIs.avRecvIOCtrl(avChannel, got, buf, buf.length, 10000);
			if (ret == AVAPIs.AV_ER_DATA_NOREADY)
				continue;
			if (ret < 0)
				return null;
			if (got[0] == answerType)
				return buf;
		}
	}

	public boolean startIpcamStream(Camera camera) {
		return send(camera.getAvChannel(), 511, 0);
	}

	public boolean startAudioStream(Camera camera) {
		return send(camera.getAvChannel(), 768, 0);
	}

	public boolean stopAudioStream(Camera camera) {
		return send(camera.getAvChannel(), 769, 0);
	}

	/** Asks the camera to join a free channel of the session to receive our voice. */
	public boolean startTalkStream(Camera camera) {
		int ch = IOTCAPIs.IOTC_Session_Get_Free_Channel(camera.getSessionId());
		if (ch < 0)
			return false;
		camera.setSpeakChannel(ch);
		return AVAPIs.avSendIOCtrl(camera.getAvChannel(), 848, Packet.intToByteArray_Little(ch), 8) >= 0;
	}

	public boolean stopTalkStream(Camera camera) {
		// The talk channel's server side is ended before the camera is told to stop.
		AVAPIs.avServExit(camera.getSessionId(), camera.getSpeakChannel());
		return AVAPIs.avSendIOCtrl(camera.getAvChannel(), 849, Packet.intToByteArray_Little(camera.getSpeakChannel()), 8) >= 0;
	}

	/** After the camera closed the session: opens a new session and logs in again. */
	public boolean remoteDisconnect(Camera camera) {
		// The old channel and session are closed first. Setting -1 makes initClientStart log in
		// again instead of returning at once.
		AVAPIs.avClientStop(camera.getAvChannel());
		IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
		camera.setAvChannel(-1);
		int sid = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
		camera.setSessionId(sid);
		return sid >= 0 && initClientStart(camera);
	}

	public boolean getWifiList(Camera camera) {
		return send(camera.getAvChannel(), 832, 0);
	}

	public boolean getVideoQuality(Camera camera) {
		return send(camera.getAvChannel(), 802, 0);
	}

	public boolean getVideoOrien(Camera camera) {
		return send(camera.getAvChannel(), 882, 0);
	}

	/** Quality 1 high, 2 middle, 4 low; answered by 865. */
	public boolean setVideoQuality(Camera camera, byte quality) {
		return send(camera.getAvChannel(), 864, quality);
	}

	/** The quality request again (after a reconnect); answered by 865. */
	public boolean setVideoModule(Camera camera, byte quality) {
		return setVideoQuality(camera, quality);
	}

	/** Orientation 0 normal, 1 flip, 2 mirror, 3 both (the video mode); answered by 881. */
	public boolean setVideoOrien(Camera camera, byte orien) {
		return send(camera.getAvChannel(), 880, orien);
	}

	public boolean setRemoteUpdate(Camera camera) {
		byte[] answer = ask(camera.getAvChannel(), 808, new byte[8], 809);
		// Byte 4 of the answer is its result, and 0 means success.
		return answer != null && answer[4] == 0;
	}

	/** Old and new password, 32 bytes each; answered by 819. */
	public boolean setDevicePassword(int avChannel, String oldPwd, String newPwd) {
		byte[] b = new byte[64];
		// The default charset is used and each string is cut to 32 bytes. Shorter passwords are
		// followed by zeros.
		System.arraycopy(oldPwd.getBytes(), 0, b, 0, Math.min(32, oldPwd.getBytes().length));
		System.arraycopy(newPwd.getBytes(), 0, b, 32, Math.min(32, newPwd.getBytes().length));
		return AVAPIs.avSendIOCtrl(avChannel, 818, b, b.length) >= 0;
	}

	/** The network the camera joins: ssid[32], password[32], mode, enctype, reserved[10]. */
	public boolean setCurrentWifi(int avChannel, String ssid, String password) {
		byte[] b = new byte[76];
		System.arraycopy(ssid.getBytes(), 0, b, 0, Math.min(32, ssid.getBytes().length));
		System.arraycopy(password.getBytes(), 0, b, 32, Math.min(32, password.getBytes().length));
		b[64] = 1;
		b[65] = 4;
		byte[] answer = ask(avChannel, 834, b, 835);
		// Success here is byte 0 of the answer being 0, not byte 4 as in the other answers.
		return answer != null && answer[0] == 0;
	}

	/** The camera's clock: cbSize, date and time as ints, then the text (256 bytes). */
	public boolean setTimeZone(int avChannel, int cbSize, int date, int time, byte[] text) {
		// Three little-endian ints (12 bytes) followed by 256 bytes of text.
		byte[] b = new byte[12 + 256];
		System.arraycopy(Packet.intToByteArray_Little(cbSize), 0, b, 0, 4);
		System.arraycopy(Packet.intToByteArray_Little(date), 0, b, 4, 4);
		System.arraycopy(Packet.intToByteArray_Little(time), 0, b, 8, 4);
		// Text longer than 256 bytes is cut, and shorter text is followed by zeros.
		System.arraycopy(text, 0, b, 12, Math.min(256, text.length));
		byte[] answer = ask(avChannel, 944, b, 945);
		return answer != null && answer[4] == 0;
	}

	/** Receives the next video frame of the channel (AVAPIs.avRecvFrameData2). */
	public static int avRecvFrameData2(int avChannel, byte[] buf, int bufSize, int[] outBufSize, int[] outFrameSize,
			byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameIndex) {
		return AVAPIs.avRecvFrameData2(avChannel, buf, bufSize, outBufSize, outFrameSize, frameInfo, frameInfoSize,
				outFrameInfoSize, frameIndex);
	}
}
