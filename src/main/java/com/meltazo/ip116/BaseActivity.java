/*
 * Base for the app's activities: each instance registers with the Meltazo singleton on create,
 * unregisters on destroy, and owns a screen observer that it stops on destroy. Two paths send the
 * user to PassActivity with ONOFF "2" when PassONOFF is "1" or "2", after first rewriting it to
 * "2". The first is the screen turning off after it was reported on; the second is a restart after
 * onUserLeaveHint has set Meltazo.userLeft. The static isScreen and isToSms flags and
 * Meltazo.userLeft are shared by every subclass instance.
 */
package com.meltazo.ip116;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltazo.ip116.screenLock.CGF;
import com.meltazo.ip116.screenLock.PassActivity;
import com.meltazo.ip116.screenLock.ScreenObserver;

public class BaseActivity extends Activity {
	protected final String TAG = getClass().getSimpleName();
	protected Activity context; //子类可以直接使用

	protected Meltazo meltazo;//应用类的实例

    /**
     * Static, so every activity's observer shares it; it starts false, so a screen-off before any
     * screen-on report launches nothing.
     */
    public static boolean isScreen=false; //标识屏幕锁屏
    private ScreenObserver mScreenObserver;
    /**
     * When set, the next onRestart of any BaseActivity skips the lock check once and clears it;
     * nothing in this class sets it to true.
     */
    public static boolean isToSms=false; //标识发短信用了第三方应用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        context = this; 
        
        //初始化应用类的实例
        meltazo = Meltazo.getInstance();
        //把自己添加到任务栈
        meltazo.addActivity(this);

        // Each activity instance gets its own observer, so several may receive the same screen
        // event; the handlers coordinate through the static isScreen.
        mScreenObserver = new ScreenObserver(this); //屏幕锁屏监听
        mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                doSomethingOnScreenOn();
            }
            @Override
            public void onScreenOff() {
                doSomethingOnScreenOff();
            }
        });

	}


    //处理解锁后的逻辑
    private  void doSomethingOnScreenOn() {
        isScreen=true;
    }

    //处理锁屏后的逻辑
    private  void doSomethingOnScreenOff() {
        // Check-then-clear on the shared flag means only the first observer to handle a screen-off
        // acts on it; the others see false and do nothing until the next screen-on.
        if(isScreen){
            isScreen=false;
            System.out.println("baseactivity screen off");
            // Compares full class names so the lock screen is not launched on top of itself.
            if (!Meltazo.currentActivity().getClass().getName().equals("com.meltazo.ip116.screenLock.PassActivity")) { //不在密码界面
                if(CGF.getSaveData("PassONOFF").equals("1")||CGF.getSaveData("PassONOFF").equals("2")){
                    CGF.setSaveData("PassONOFF","2");
                    Intent intent=new Intent(Meltazo.getInstance(), PassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ONOFF","2"); //开机解锁
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 回到前台时清除离开标识
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared only after onRestart has read it: Android runs onRestart, then onStart, then
        // onResume, so the value set by onUserLeaveHint is still true during the restart check.
        Meltazo.userLeft=false;
    }
	
	@Override
    public void onPause() {
		super.onPause(); 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // 停止屏幕监听
        if (mScreenObserver != null) {
            mScreenObserver.stopScreenStateUpdate();
        }
		// Pairs with addActivity in onCreate so the singleton's list drops destroyed screens.
		meltazo.removeActivity(this);
	}

    /**
     * 用户主动离开界面（如按home键）时置位标识
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Meltazo.userLeft=true;
    }

    /**
     * app从后台恢复，进入前台激活界面，获取焦点等等
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A set isToSms consumes exactly one restart without locking and is cleared at once.
        if(BaseActivity.isToSms){
            BaseActivity.isToSms=false;
        }else {
            System.out.println("baseactivity restart");
            // userLeft is static, so reading it through getInstance() sees the same value
            // onUserLeaveHint wrote.
            if (Meltazo.getInstance().userLeft) {
                if (CGF.getSaveData("PassONOFF").equals("1") || CGF.getSaveData("PassONOFF").equals("2")) {
                    CGF.setSaveData("PassONOFF", "2");
                    Intent intent = new Intent(Meltazo.getInstance(), PassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ONOFF", "2"); //开机解锁
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

}
