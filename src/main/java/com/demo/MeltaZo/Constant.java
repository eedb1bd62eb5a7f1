/*
 * Holds app-wide static values and helpers: text sizes and styling for buttons and text views,
 * pixel-to-sp conversion, a code-format check, sizing scaled from a 720x1280 reference, and one
 * shared progress dialog. Process shows the spinner and starts a MyThread timer that cancels it
 * after Second seconds. Close cancels it early and stops the timer. The dialog, timer and flag are
 * static, so only one spinner is tracked and a later Process call replaces the earlier references.
 */
package com.demo.MeltaZo;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constant {
	public static int tv_titlebar=17;
	public static int tv_bottomBtn=17;
	public static int tv_item=18;
	public static int tv_title=22;
	
	public static String username;
	public static boolean IsShowPassword=false;
	public static int Second;
	static ProgressDialog myprogress;
	static MyThread myThread;
	static boolean flag;
	
	public static int displayWidth=0;
	public static int displayHeight=0;

	/**
	 * Divides by the font scale density and rounds, e.g. 30 px at 1.5 gives 20.
	 */
	public static int px2sp(Context cn, float pxValue)
	{
		final float fontScale = cn.getResources().getDisplayMetrics().scaledDensity;
	        return (int) (pxValue / fontScale + 0.5f);
	}

	public static void setTvSty4Button (Button temp,int size,int color,Typeface type){
			temp.setTextSize(size);
		    temp.setTypeface(type);
		    temp.setTextColor(temp.getResources().getColor(color));
	}
	
	public static void setTvSty4TextView (TextView temp,int size,int color,Typeface type){
		temp.setTextSize(size);
	    temp.setTypeface(type);
	    temp.setTextColor(temp.getResources().getColor(color));
	}
	
	public static void setTvTitleSty (TextView temp){
		temp.setTextSize(tv_title);
		temp.setTypeface(Typeface.DEFAULT_BOLD);
	}
	public static void Process(Context context){
		myprogress = new ProgressDialog(context);  
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setMessage(context.getResources().getString(R.string.wait));
		myprogress.setIndeterminate(false);  
		myprogress.setCancelable(true);
		myprogress.show();
		flag=true;
		myThread = new MyThread();
		myThread.start();
    }

	public static void Close(){
		if(myprogress!=null&&myprogress.isShowing()==true){
			myprogress.cancel();
			if(myThread!=null){
				flag=false;
				myThread.interrupt();
				myThread=null;
			}
		}
	}
	
	/**
	 * True only for one uppercase A-Z letter followed by exactly four digits, e.g. "B2047" but not
	 * "b2047" or "B204".
	 */
	public static boolean IsMatch(String str) {
		String regEx = "^[A-Z][0-9]{4}$";				
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		boolean result = m.matches();
		return result;
	}
	 static class MyThread extends Thread{
		  public void run(){
			  try {
				// Second defaults to 0, in which case the dialog is cancelled almost at once.
				Thread.sleep(Constant.Second*1000);
				// myThread==this stops an older timer from cancelling a dialog opened by a later
				// Process call; Close clearing flag or interrupting this sleep also stops it.
				if(flag==true&&myThread==this&&myprogress!=null&&myprogress.isShowing()==true){
					myprogress.cancel();
					if(myThread!=null){
						myThread.interrupt();
						myThread=null;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		  }
	  }
	 /**
	  * Scales a height from the 1280 px reference, e.g. 104 at 1920 gives 156; GetWidth does the
	  * same from 720 px.
	  */
	 public static int GetHeight(float viewHeight,float screenHeight){
			return (int)(screenHeight*(viewHeight/1280f)+0.5f);
		}
		
		public static int GetWidth(float viewWidth,float screenWidth){
			return (int)(screenWidth*(viewWidth/720f)+0.5f);
		}
}
