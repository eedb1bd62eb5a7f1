/*
 * Serializable bean for one timer entry, so it can travel whole inside an Intent or Bundle. Every
 * field is a String in its encoded form, and no setter checks or converts its input, so a
 * malformed value is stored exactly as given.
 */
package cn.meltazo.e5_wifi.entity;

import java.io.Serializable;

/**
 * 一条定时: 序号(1-6), 启用(1/0), 重复(周一..周日 7位), 时间(HHmm), 动作(N开/F关)
 */
public class Timing implements Serializable {

	private String num;
	private String onoff;
	private String repeat;
	private String time;
	private String stateOnoff;

	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getOnoff() {
		return onoff;
	}
	public void setOnoff(String onoff) {
		this.onoff = onoff;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getStateOnoff() {
		return stateOnoff;
	}
	public void setStateOnoff(String stateOnoff) {
		this.stateOnoff = stateOnoff;
	}
}
