/*
 * Builds outgoing command strings in two layouts. One is "$"+"07"+"00"+a four-digit
 * code+CGF.getShiToShiliu of the payload+the payload. The other is "@"+"07"+a prefix+ID+deviceID+a
 * four-digit code+a data part. In both, CGF.getHe is computed over everything built so far and
 * appended together with SendUnit.WEI, so every other part must be in place before the getHe call.
 */
package cn.meltazo.e5_wifi.data;

import cn.meltazo.e5_wifi.entity.Timing;
import cn.meltazo.e5_wifi.util.CGF;

public class SendData {

	public static String getLogin(String ID) {
		
		String send = "";
		String he = "";
		
		// The payload is ID followed by SendUnit.DATABANBEN; the same concatenation feeds
		// getShiToShiliu and is then appended, so both see identical text.
		send =	SendUnit.ONE + SendUnit.TWO +SendUnit.THTEE +"0001" +CGF.getShiToShiliu(ID+SendUnit.DATABANBEN);
		send += ID+SendUnit.DATABANBEN;
		he = CGF.getHe(send);
		send += he + SendUnit.WEI;
		return send;
	}
	
	/**
	 * 判断ID是否正确
	 * @param ID
	 * @return
	 */
	
	public static String getIdIsTrue(String ID){
		
		String send = "";
		String he = "";
		
		send =	SendUnit.ONE + SendUnit.TWO +SendUnit.THTEE +"0003" +CGF.getShiToShiliu(ID);
		send += ID ;
		he = CGF.getHe(send);
		send += he + SendUnit.WEI;
		return send; 
	}
	
	/**
	 * 
	 * 先传id在传出备
	 * 添加设备
	 * @param ID
	 * @param deviceID
	 * @return
	 */
	public static String getAddDevice(String ID,String deviceID){
		
		String send = "";
		String he = "";

		// ID must come before deviceID, both in the getShiToShiliu argument and in the appended
		// payload; getDeleteDevice uses the same layout with code "0005".
		send =	SendUnit.ONE + SendUnit.TWO +SendUnit.THTEE +"0004" +CGF.getShiToShiliu(ID+deviceID);
		send += ID+deviceID ;
		he = CGF.getHe(send);
		send += he + SendUnit.WEI;
		return send; 
	}
	
	public static String getDeleteDevice(String ID,String deviceID){
		
		String send = "";
		String he = "";
		
		send =	SendUnit.ONE + SendUnit.TWO +SendUnit.THTEE +"0005" +CGF.getShiToShiliu(ID+deviceID);
		send += ID+deviceID ;
		
		he = CGF.getHe(send);
		send += he + SendUnit.WEI;
		return send; 
	}
	
	/**
	 * 
	 * 开关
	 * @param ID
	 * @param deviceID
	 * @param onoff 开关
	 * @return
	 */
	public static String getSwitch(String ID,String deviceID,String onoff){
		
		String control = "";
		String he = "";
		
		// Unlike getTimingOne and getTimeSet, the slot before the payload holds a literal "0003"
		// instead of CGF.getDoubleShiToShiliu of the payload.
		control = SendUnit.KONE+SendUnit.TWO +"00"+ ID + deviceID +"0210" + "0003"+ "#"+onoff +"#";
		he = CGF.getHe(control);
		control += he + SendUnit.WEI;
		return control;
	}
	
	/**
	 * 
	 * 定时
	 * @param ID
	 * @param deviceID
	 * @param mTiming
	 * @return
	 */
	public static String getTimingOne(String ID,String deviceID,Timing mTiming){
		
		String control = "";
		String datas ="";
		String temp = "";
		
		// Each field is prefixed with '#' and the record is closed by '*'. For example, num "1",
		// onoff "1", repeat "1111100", time "0830" and stateOnoff "1" give "#1#1#1111100#0830#1*".
		temp = "#"+mTiming.getNum() +"#" +mTiming.getOnoff() +"#" +mTiming.getRepeat() 
					+"#" +mTiming.getTime() +"#" +mTiming.getStateOnoff() + "*";
		// getDoubleShiToShiliu is applied to the full payload, separators included, and its result
		// is placed before the payload.
		datas = CGF.getDoubleShiToShiliu(temp) + temp ;
		control = SendUnit.KONE + SendUnit.TWO + "00" + ID +deviceID +"0214" + datas;
		control += CGF.getHe(control) + SendUnit.WEI;
		return control;
	}
	
	/**
	 * 
	 * 校时
	 * @param ID
	 * @param deviceID
	 * @param date
	 * @return
	 */
	public static String getTimeSet(String ID,String deviceID,String date){
		String control = "";
		String datas ="";
		String temp = "";
		
		temp = "#"+date+"#";
		datas = CGF.getDoubleShiToShiliu(temp) + temp ;
		control = SendUnit.KONE + SendUnit.TWO + "00" + ID +deviceID +"0215" + datas;
		control += CGF.getHe(control) + SendUnit.WEI;
		return control;
	}
	/**
	 * 
	 * 控制子设备及上下线
	 * @param ID
	 * @param deviceID
	 * @param prefix
	 * @param childData
	 * @return
	 */
	public static String getChildDevice(String ID,String deviceID,String prefix,String childData){
		
		String control = "";
		String datas ="";
		String temp = "";
		temp = "#"+childData + "#";
		datas = CGF.getDoubleShiToShiliu(temp) + temp ;
		// prefix is supplied by the caller here; every other "@" frame in this class hard-codes
		// "00" in this position.
		control = SendUnit.KONE + SendUnit.TWO + prefix + ID +deviceID +"0213" + datas;
		control += CGF.getHe(control) + SendUnit.WEI;
		return control;
	}
	
	/**
	 * 
	 * 发送获取下条定时开关及状态
	 * @param ID
	 * @param deviceID
	 * @return
	 */
	public static String getSwitchAndNextTiming(String ID,String deviceID){
		
		String control = "";
		
		// Query frames carry no payload; the data part is the fixed "0000", as in getSelectTiming
		// and getSelectChildList.
		control = SendUnit.KONE + SendUnit.TWO + "00" + ID +deviceID +"0224" + "0000";
		control += CGF.getHe(control) + SendUnit.WEI;
		return control;
	}
	
	/**
	 * 
	 * 发送获取定时集合
	 * @param ID
	 * @param deviceID
	 * @return
	 */
	public static String getSelectTiming(String ID,String deviceID){
		String control = "";
		control = SendUnit.KONE + SendUnit.TWO + "00" + ID +deviceID +"0221" + "0000";
		control += CGF.getHe(control) + SendUnit.WEI;
		return control;
		
	}
	
	/**
	 * 
	 * 发送获取子设备集合
	 * @param ID
	 * @param deviceID
	 * @return
	 */
	public static String getSelectChildList(String ID,String deviceID){
		String control = "";
		control = SendUnit.KONE + SendUnit.TWO + "00" + ID +deviceID +"0222" + "0000";
		control += CGF.getHe(control) + SendUnit.WEI;
		return control;
		
	}
	
}
