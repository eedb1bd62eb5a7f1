/*
 * Parses received strings into booleans, a message or entity objects by reading fixed character
 * positions. Strings with an 11-character header such as "$SV00000102" are matched against that
 * exact header and the two status characters after it; the others are checked or sliced from
 * offset 37 or 43. The slicing methods first strip '#' (and '*') so that fixed-width fields become
 * contiguous, then consume the string front to back. Input that is too short throws
 * StringIndexOutOfBoundsException.
 */
package cn.meltazo.e5_wifi.data;

import cn.meltazo.e5_wifi.R;
import cn.meltazo.e5_wifi.entity.ChildData;
import cn.meltazo.e5_wifi.entity.NextTimingSwitch;
import cn.meltazo.e5_wifi.entity.ObjResult;
import cn.meltazo.e5_wifi.entity.Timing;
import cn.meltazo.e5_wifi.util.CG;

import java.util.List;

public class AcceptData {

	/**
	 * Returns true only when the first 11 characters are exactly "$SV00000102" and the next two
	 * are "00"; characters 5..8 of that header, "0001", are the code MoreFragment dispatches on.
	 */
	public static boolean getLogin(String control){
		String anss = "";
		anss = control.substring(0, 11) ;
		control = control.substring(11);
		if (anss.equals("$SV00000102") && control.substring(0,2).equals("00"))
			return true;
		return false;
	}
	
	/**
	 * Same pattern as getLogin, but here success is status "10" after header "$SV00000302", so a
	 * "00" status returns false.
	 */
	public static boolean getIdIsTrue(String control){
		String anss = "";
		anss = control.substring(0, 11) ;
		control = control.substring(11); 
		if (anss.equals("$SV00000302") && control.substring(0,2).equals("10"))
			return true;
		return false;
	}
	
	public static boolean getAddDevice(String control){
		String anss = "";
		anss = control.substring(0, 11) ;
		control = control.substring(11);
		if (anss.equals("$SV00000402") && control.substring(0,2).equals("00"))
			return true;
		return false;
	}
	
	public static boolean getDeleteDevice(String control){
		String anss = "";
		anss = control.substring(0, 11) ;
		control = control.substring(11);
		if (anss.equals("$SV00000502") && control.substring(0,2).equals("00"))
			return true;
		return false;
	}
	
	/**
	 * Matches only the "$SV" prefix and header characters 5..10 ("000702"), skipping characters
	 * 3..4. On a match it always returns true and stores a localized message in obj: "21" and "22"
	 * get their own strings, while "99" and every other status share one. CG.context must be set
	 * first.
	 */
	public static boolean getException(String control,ObjResult obj){
		String ans = control.substring(0, 3);
		String temp = "";
		temp = control.substring(5, 11) ;
		control = control.substring(11);
		if (ans.equals("$SV") && temp.equals("000702")) {
			temp = control.substring(0,2);
			if (temp.equals("21")) 
				obj.setResult(CG.context.getString(R.string.shebeibuzaixian));
			else if (temp.equals("22"))
				obj.setResult(CG.context.getString(R.string.shebeiweiyuappguanlian));
			else if (temp.equals("99"))
				obj.setResult(CG.context.getString(R.string.weizhicuowu));
			else
				obj.setResult(CG.context.getString(R.string.weizhicuowu));
			return true;
		}
		return false;
	}
	
	/**
	 * Reads the two status characters at 37..38; returns true only for "00". getListTiming and
	 * getTimingOne repeat this exact check.
	 */
	public static boolean getSwitch(String control){
		if ("00".equals(control.substring(37, 39))) 
			return true;
		else 
			return false;
	}
	
	public static boolean getListTiming(String control){
		if ("00".equals(control.substring(37, 39))) 
			return true;
		else 
			return false;
	}
	
	public static boolean getTimingOne(String control){
		if ("00".equals(control.substring(37, 39))) 
			return true;
		else 
			return false;
	}
	
	public static boolean getTimeSet(String control){
		
		String temp = control.substring(37, 39);
		
		control = control.substring(39) ;
		if ("00".equals(temp)) 
			return true;
		else 
			return false;
	}
	
	public static boolean getChildDevice(String control){
		String temp = control.substring(37, 39);
		control = control.substring(39) ;
		if ("00".equals(temp)) 
			return true;
		else 
			return false;
	}
	
	/**
	 * Removes every '#' after offset 37, then takes fields of widths 1, 1, 1, 7, 4, 1 and 1, which
	 * is 16 characters in all. For example, the week field is characters 3..9 and the time field
	 * is characters 10..13 of the stripped text. Anything after those 16 characters is ignored.
	 */
	public static void getNextStateTiming(String control,NextTimingSwitch nextTimingSwitch){
		control = control.substring(37).replace("#", "");//删除#号
		String onowOf = control.substring(0,1);
		control = control.substring(1);
		nextTimingSwitch.setOnoff(onowOf);
		
		String nextNum = control.substring(0,1);
		control = control.substring(1);
		nextTimingSwitch.setNextNum(nextNum);
		
		String nextTimingOnoff = control.substring(0,1);
		control = control.substring(1);
		nextTimingSwitch.setNextTimingOnoff(nextTimingOnoff);
		
		String nextWeek = control.substring(0,7);
		control = control.substring(7);
		nextTimingSwitch.setNextWeek(nextWeek);
		
		String nextTime = control.substring(0,4);
		control = control.substring(4);
		nextTimingSwitch.setNextTime(nextTime);
		
		String nextStateOnoff = control.substring(0,1);
		control = control.substring(1);
		nextTimingSwitch.setNextStateOnoff(nextStateOnoff);
		
		String nextZhouji = control.substring(0,1);
		control = control.substring(1);
		nextTimingSwitch.setNextZhouji(nextZhouji);
		
	}
	
	/**
	 * Reads six records of 14 characters each (widths 1, 1, 7, 4, 1), so record i starts at 14*i;
	 * record 2, for example, starts at 28. At least 84 stripped characters are needed. New Timing
	 * objects are appended to tt, which is not cleared first.
	 */
	public static void getTimingSelectData(String control,List<Timing> tt){
		control = control.substring(37).replace("#", "").replace("*", "");//删除#号
		for (int i = 0; i < 6; i++) {
			Timing timing = new Timing();
			
			String num = control.substring(0,1);
			control = control.substring(1);
			timing.setNum(num);
			
			String onoff = control.substring(0,1);
			control = control.substring(1);
			System.out.println("外面的开关："+onoff);
			timing.setOnoff(onoff);
			
			String repeat = control.substring(0,7);
			control = control.substring(7);
			timing.setRepeat(repeat);
			
			String time = control.substring(0,4);
			control = control.substring(4);
			timing.setTime(time);
			
			String stateOnoff = control.substring(0,1);
			control = control.substring(1);
			timing.setStateOnoff(stateOnoff);
			
			tt.add(timing);
			
		}
	}
	
	
	/**
	 * Starts at offset 43 rather than 37 and clears listData. It then reads 15 two-character pairs
	 * (30 stripped characters), making one ChildData per pair in order.
	 */
	public static void getChildSelectData(String control,List<ChildData> listData){
		control = control.substring(43).replace("#", "").replace("*", "");//删除#号
		listData.clear();
		for (int i = 0; i < 15; i++) {
			ChildData childData = new ChildData();
			
			String onLine = control.substring(0,1);
			control = control.substring(1);
			childData.setOnLine(onLine);
			
			String onoff = control.substring(0,1);
			control = control.substring(1);
			childData.setOnoff(onoff);
			
			listData.add(childData);
		}
	}
}
