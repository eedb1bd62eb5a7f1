/*
 * Holds one child device's two one-character fields, filled in order by
 * AcceptData.getChildSelectData from each character pair of a reply.
 */
package cn.meltazo.e5_wifi.entity;

import java.io.Serializable;

public class ChildData implements Serializable{

	private String onLine;
	private String onoff;
	
	public String getOnLine() {
		return onLine;
	}
	public void setOnLine(String onLine) {
		this.onLine = onLine;
	}
	public String getOnoff() {
		return onoff;
	}
	public void setOnoff(String onoff) {
		this.onoff = onoff;
	}
	
	
}
