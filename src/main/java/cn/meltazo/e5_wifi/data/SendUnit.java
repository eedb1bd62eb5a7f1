/*
 * Fixed string pieces that SendData joins into frames; WEI ends every frame and includes CR LF.
 */
package cn.meltazo.e5_wifi.data;

public class SendUnit {
	public static final String ONE = "$";
	public static final String KONE = "@";
	public static final String TWO = "07";
	public static final String THTEE = "00";
	public static final String DATABANBEN = "001ARD";
	public static final String WEI = "&\r\n";
}
