package com.meltazo.ip116.bean;

/**
 * A saved camera (UID, name, password, whether this phone set it up) and its live connection:
 * IOTC session, AV channel (or the error of the last login) and the video, audio and talk states
 * (-1 idle, 110 starting, 111 on, 112 stopping, 114 start failed, 115 stop failed; video also
 * 116 reconnecting, 117 connecting, 118 connected).
 */
public class Camera {
	private String deviceId;
	private String deviceName;
	private String devicePassword;
	private boolean authority;
	/**
	 * -1 means no session, channel or activity yet.
	 */
	private int sessionId = -1;
	private int avChannel = -1;
	private int speakChannel = -1;
	private int videoState = -1;
	private int audioState = -1;
	private int talkState = -1;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDevicePassword() {
		return devicePassword;
	}

	public void setDevicePassword(String devicePassword) {
		this.devicePassword = devicePassword;
	}

	public boolean getAuthority() {
		return authority;
	}

	public void setAuthority(boolean authority) {
		this.authority = authority;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getAvChannel() {
		return avChannel;
	}

	public void setAvChannel(int avChannel) {
		this.avChannel = avChannel;
	}

	public int getSpeakChannel() {
		return speakChannel;
	}

	public void setSpeakChannel(int speakChannel) {
		this.speakChannel = speakChannel;
	}

	public int getVideoState() {
		return videoState;
	}

	public void setVideoState(int videoState) {
		this.videoState = videoState;
	}

	public int getAudioState() {
		return audioState;
	}

	public void setAudioState(int audioState) {
		this.audioState = audioState;
	}

	public int getTalkState() {
		return talkState;
	}

	public void setTalkState(int talkState) {
		this.talkState = talkState;
	}
}
