/*
 * Unlike the TUTK SDK, nothing here touches the network: every call reads or changes static tables
 * shared with IOTCAPIs and SimCamera under SimCamera.LOCK, and the calls that block poll those
 * tables with short sleeps.
 */
package com.tutk.IOTC;

import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Stand-in for the TUTK AV API (the AV channels inside an IOTC session: login, ioctrl, video,
 * audio, talk), against the simulated cameras of SimCamera. Called members only, with the SDK's
 * error codes. The native library "AVAPIs" the app loads is an empty stand-in (stubs/native).
 */
public class AVAPIs {
	public static final int AV_ER_INVALID_ARG = -20000;
	public static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;
	public static final int AV_ER_EXCEED_MAX_CHANNEL = -20002;
	public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
	public static final int AV_ER_INVALID_SID = -20010;
	public static final int AV_ER_TIMEOUT = -20011;
	public static final int AV_ER_DATA_NOREADY = -20012;
	public static final int AV_ER_INCOMPLETE_FRAME = -20013;
	public static final int AV_ER_LOSED_THIS_FRAME = -20014;
	public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
	public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
	public static final int AV_ER_NOT_INITIALIZED = -20019;

	/** Codec ids of the frame header: the stand-in video codec (RLE RGB565), G.711 A-law, PCM. */
	public static final int CODEC_VIDEO_RLE565 = 79, CODEC_AUDIO_G711A = 138, CODEC_AUDIO_PCM = 140;
	static final int FRAME_MS = 100, AUDIO_FRAME = 320;

	static class IOCtrl {
		final int type;
		final byte[] data;

		IOCtrl(int type, byte[] data) {
			this.type = type;
			this.data = data;
		}
	}

	static class Channel {
		int sid, iotcChannel;
		SimCamera camera;
		boolean server, video, audio;
		long nextFrame, audioStart, audioSent;
		int frameNo;
		final LinkedList<IOCtrl> replies = new LinkedList<IOCtrl>();

		/** An answer of `size` bytes: the channel number (u32), `value` at byte `at`. */
		void reply(int type, int size, int at, int value) {
			byte[] b = new byte[size];
			b[at] = (byte) value;
			replies.add(new IOCtrl(type, b));
		}
	}

	static boolean initialized;
	static final TreeMap<Integer, Channel> channels = new TreeMap<Integer, Channel>();
	static int maxChannels = 32;

	public static int avInitialize(int maxChannelNum) {
		synchronized (SimCamera.LOCK) {
			initialized = true;
			maxChannels = maxChannelNum;
			return maxChannelNum;
		}
	}

	public static int avDeInitialize() {
		synchronized (SimCamera.LOCK) {
			channels.clear();
			initialized = false;
			return 0;
		}
	}

	private static int open(int sid, int iotcChannel, boolean server) {
		IOTCAPIs.Session s = IOTCAPIs.sessions.get(sid);
		if (s == null)
			return AV_ER_INVALID_SID;
		if (s.closedByRemote)
			return AV_ER_SESSION_CLOSE_BY_REMOTE;
		for (int i = 0; i < maxChannels; i++)
			if (!channels.containsKey(i)) {
				Channel c = new Channel();
				c.sid = sid;
				c.iotcChannel = iotcChannel;
				c.camera = s.camera;
				c.server = server;
				channels.put(i, c);
				return i;
			}
		return AV_ER_EXCEED_MAX_CHANNEL;
	}

	/**
	 * Returns at once rather than waiting up to timeoutSec for a login, checks only the password
	 * (the account is ignored) and leaves servType and resend unset, whereas the TUTK SDK's
	 * avClientStart2 checks both account and password and fills both outputs.
	 */
	public static int avClientStart2(int sid, String account, String password, int timeoutSec,
			int[] servType, int iotcChannel, int[] resend) {
		synchronized (SimCamera.LOCK) {
			if (!initialized)
				return AV_ER_NOT_INITIALIZED;
			IOTCAPIs.Session s = IOTCAPIs.sessions.get(sid);
			if (s != null && !s.closedByRemote && !s.camera.password.equals(password))
				return AV_ER_WRONG_VIEWACCorPWD;
			return open(sid, iotcChannel, false);
		}
	}

	public static void avClientStop(int ch) {
		synchronized (SimCamera.LOCK) {
			channels.remove(ch);
		}
	}

	/** Stops a client login still running on (sid, iotcChannel): logins answer at once here. */
	public static void avClientExit(int sid, int iotcChannel) {
	}

	/** Server side of the talk channel: waits for the camera to join iotcChannel (SPEAKERSTART). */
	public static int avServStart6(int sid, byte[] account, byte[] password, int timeoutSec, int servType,
			int iotcChannel) {
		// account and password are ignored here, so any client joins; in the TUTK SDK the device
		// side checks the client's login against them.
		long end = System.currentTimeMillis() + timeoutSec * 1000L;
		while (true) {
			synchronized (SimCamera.LOCK) {
				IOTCAPIs.Session s = IOTCAPIs.sessions.get(sid);
				if (s == null)
					return AV_ER_INVALID_SID;
				if (s.camera.speakChannel == iotcChannel)
					return open(sid, iotcChannel, true);
			}
			if (System.currentTimeMillis() > end)
				return AV_ER_TIMEOUT;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return AV_ER_TIMEOUT;
			}
		}
	}

	public static void avServExit(int sid, int iotcChannel) {
		synchronized (SimCamera.LOCK) {
			channels.values().removeIf(c -> c.server && c.sid == sid && c.iotcChannel == iotcChannel);
		}
	}

	/** The channel, or null with the error in err[0]. */
	private static Channel live(int ch, int[] err) {
		Channel c = channels.get(ch);
		if (c == null) {
			err[0] = AV_ER_INVALID_SID;
			return null;
		}
		IOTCAPIs.Session s = IOTCAPIs.sessions.get(c.sid);
		if (s == null || s.closedByRemote) {
			err[0] = AV_ER_SESSION_CLOSE_BY_REMOTE;
			return null;
		}
		return c;
	}

	public static int avSendIOCtrl(int ch, int type, byte[] data, int size) {
		synchronized (SimCamera.LOCK) {
			int[] err = new int[1];
			Channel c = live(ch, err);
			if (c == null)
				return err[0];
			byte[] d = new byte[Math.max(size, 64)];
			System.arraycopy(data, 0, d, 0, Math.min(size, data.length));
			c.camera.answer(c, type, d);
			return 0;
		}
	}

	/** The next answer of the camera: its type in type[0], its size returned. */
	public static int avRecvIOCtrl(int ch, int[] type, byte[] buf, int max, int timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			synchronized (SimCamera.LOCK) {
				int[] err = new int[1];
				Channel c = live(ch, err);
				if (c == null)
					return err[0];
				IOCtrl r = c.replies.poll();
				if (r != null) {
					if (r.data.length > max)
						return AV_ER_BUFPARA_MAXSIZE_INSUFF;
					type[0] = r.type;
					System.arraycopy(r.data, 0, buf, 0, r.data.length);
					return r.data.length;
				}
			}
			if (System.currentTimeMillis() >= end)
				return AV_ER_TIMEOUT;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return AV_ER_TIMEOUT;
			}
		}
	}

	/** The next video frame (one every FRAME_MS while the stream is on). */
	public static int avRecvFrameData2(int ch, byte[] buf, int max, int[] outBufSize, int[] outFrmSize,
			byte[] frameInfo, int infoMax, int[] outInfoSize, int[] frameIdx) {
		byte[] f;
		synchronized (SimCamera.LOCK) {
			int[] err = new int[1];
			Channel c = live(ch, err);
			if (c == null)
				return err[0];
			long now = System.currentTimeMillis();
			if (!c.video || now < c.nextFrame)
				return AV_ER_DATA_NOREADY;
			c.nextFrame = now + FRAME_MS;
			f = c.camera.frame(c.frameNo);
			frameIdx[0] = c.frameNo++;
		}
		if (f.length > max)
			return AV_ER_BUFPARA_MAXSIZE_INSUFF;
		System.arraycopy(f, 0, buf, 0, f.length);
		System.arraycopy(AVIOCTRLDEFs.SFrameInfo.parseContent((short) CODEC_VIDEO_RLE565, (byte) 1, (byte) 0,
				(byte) 1, (int) System.currentTimeMillis()), 0, frameInfo, 0, Math.min(16, infoMax));
		outBufSize[0] = outFrmSize[0] = f.length;
		outInfoSize[0] = 16;
		return f.length;
	}

	/** Audio frames (AUDIO_FRAME samples, 40 ms each) waiting since AUDIOSTART. */
	public static int avCheckAudioBuf(int ch) {
		synchronized (SimCamera.LOCK) {
			int[] err = new int[1];
			Channel c = live(ch, err);
			if (c == null)
				return err[0];
			if (!c.audio)
				return 0;
			return (int) Math.min(25, (System.currentTimeMillis() - c.audioStart) / 40 - c.audioSent);
		}
	}

	public static int avRecvAudioData(int ch, byte[] buf, int max, byte[] frameInfo, int infoMax, int[] frameNo) {
		synchronized (SimCamera.LOCK) {
			int n = avCheckAudioBuf(ch);
			if (n < 0)
				return n;
			if (n == 0)
				return AV_ER_DATA_NOREADY;
			if (max < AUDIO_FRAME)
				return AV_ER_BUFPARA_MAXSIZE_INSUFF;
			Channel c = channels.get(ch);
			System.arraycopy(SimCamera.tone(c.audioSent * AUDIO_FRAME, AUDIO_FRAME), 0, buf, 0, AUDIO_FRAME);
			System.arraycopy(AVIOCTRLDEFs.SFrameInfo.parseContent((short) CODEC_AUDIO_G711A, (byte) 0, (byte) 0,
					(byte) 1, (int) System.currentTimeMillis()), 0, frameInfo, 0, Math.min(16, infoMax));
			frameNo[0] = (int) c.audioSent++;
			return AUDIO_FRAME;
		}
	}

	/** Talk audio to the camera's speaker (G.711 A-law in). */
	public static int avSendAudioData(int ch, byte[] data, int size, byte[] frameInfo, int infoSize) {
		synchronized (SimCamera.LOCK) {
			int[] err = new int[1];
			Channel c = live(ch, err);
			if (c == null)
				return err[0];
			if (!c.server || size <= 0 || size > data.length)
				return AV_ER_INVALID_ARG;
			for (int i = 0; i < size; i++) {
				short s = SimCamera.linear(data[i]);
				c.camera.heard.write(s & 0xFF);
				c.camera.heard.write((s >> 8) & 0xFF);
			}
			return 0;
		}
	}

	public static int avClientCleanBuf(int ch) {
		synchronized (SimCamera.LOCK) {
			Channel c = channels.get(ch);
			if (c == null)
				return AV_ER_INVALID_SID;
			c.nextFrame = 0;
			return 0;
		}
	}

	public static int avClientCleanAudioBuf(int ch) {
		synchronized (SimCamera.LOCK) {
			Channel c = channels.get(ch);
			if (c == null)
				return AV_ER_INVALID_SID;
			c.audioSent = (System.currentTimeMillis() - c.audioStart) / 40;
			return 0;
		}
	}
}
