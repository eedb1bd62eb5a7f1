/*
 * Carries the seven fields that AcceptData.getNextStateTiming slices from a reply, in this order:
 * onoff, nextNum, nextTimingOnoff, nextWeek (7 characters), nextTime (4 characters),
 * nextStateOnoff and nextZhouji. Values are kept as raw strings with plain getters and setters,
 * without parsing or checks.
 */
package cn.meltazo.e5_wifi.entity;

import java.io.Serializable;

public class NextTimingSwitch implements Serializable{
	
	/**
	 * Its capitalized name differs from the other fields; getOnoff and setOnoff are its accessors.
	 */
	private String Onoff;
	private String nextNum;
	private String nextTimingOnoff;
	private String nextWeek;
	private String nextTime;
	private String nextStateOnoff;
	private String nextZhouji;
	
	

	public String getNextStateOnoff() {
		return nextStateOnoff;
	}

	public void setNextStateOnoff(String nextStateOnoff) {
		this.nextStateOnoff = nextStateOnoff;
	}

	public String getNextNum() {
		return nextNum;
	}

	public void setNextNum(String nextNum) {
		this.nextNum = nextNum;
	}

	public String getNextTimingOnoff() {
		return nextTimingOnoff;
	}

	public void setNextTimingOnoff(String nextTimingOnoff) {
		this.nextTimingOnoff = nextTimingOnoff;
	}

	public String getNextWeek() {
		return nextWeek;
	}

	public void setNextWeek(String nextWeek) {
		this.nextWeek = nextWeek;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getOnoff() {
		return Onoff;
	}

	public void setOnoff(String onoff) {
		Onoff = onoff;
	}

	public String getNextZhouji() {
		return nextZhouji;
	}

	public void setNextZhouji(String nextZhouji) {
		this.nextZhouji = nextZhouji;
	}

}
