package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's LAN search result (IOTC_Lan_Search). */
public class st_LanSearchInfo {
	public byte[] UID;
	public byte[] IP;
	public int port;
}
