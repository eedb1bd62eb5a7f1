package com.meltazo.ip116.utils;

/** State shared by the camera screens. */
public class Constant {
	/** The access point a camera opens in setup mode. */
	public static final String AP_NAME = "smanos_IP6";

	/**
	 * Process-wide statics: in each new process they start as false, 0 or null.
	 */
	public static boolean ADD_NEW_DEVICE_SUCCESS;
	public static boolean CHANGE_PASSWORD_SUCCESSED;
	/** Stops the blinking of the settings icon. */
	public static boolean CICLE_START;
	public static boolean DELETE_DEVICE;
	/** Leaving the list for another screen: the player stops. */
	public static boolean GOTONEXT;
	public static boolean HIGHVIDEO;
	public static boolean INITIALIZE;
	public static boolean LIST_SCROLL;
	public static boolean PLAY;
	/** Show the list scrolled to its end (the add page). */
	public static boolean SCROLLBOTTOM;
	/** The stream was lost and restarts. */
	public static boolean VIDEO_TIME_OUT;

	public static int DEVICE_COUNT;
	/** 0: the camera list is the content, -1: another page. */
	public static int contentPage;
	public static int screenWidth;
	public static int screenHeight;
	public static String CURRENT_DEVICE_ID;
}
