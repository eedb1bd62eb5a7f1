package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's session information (IOTC_Session_Check). */
public class St_SInfo {
	public byte[] UID = new byte[21];
}
