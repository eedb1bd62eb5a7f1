/*
 * Settings screen with a single switch for the app-wide passcode. Flipping it stores the app-lock
 * preference, opens PassActivity with ONOFF "1" when switched on or "0" when switched off, and
 * closes this screen. Each resume sets the switch from the saved PassONOFF value rather than from
 * the app-lock preference the switch writes.
 */
package com.meltazo.ip116.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.screenLock.CGF;
import com.meltazo.ip116.screenLock.PassActivity;
import com.demo.switches.MySlipSwitch;
import com.meltazo.ip116.utils.LogUtil;

//整个程序的密码
public class AppPasscodeActivity extends BaseActivity{

    private MySlipSwitch switch_app;
	Button back_passcode;

	/**
	 * Maps a parsed PassONOFF value to the switch state: index 0 for a value of 0 gives false, and
	 * index 1 for any other number gives true.
	 */
	boolean[] State=new boolean[]{false,true};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode_xml);

        switch_app = (MySlipSwitch) findViewById(R.id.switch_app);
			back_passcode=(Button)findViewById(R.id.btn_back_passcode);
			back_passcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppPasscodeActivity.this.finish();
				}
			});

		this.switch_app.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isChecked) {
                if(isChecked){
                    GlobalPrefs.getPreferences(context).putAppLock(true);
                    LogUtil.i("iii","true");

                    Intent intent=new Intent(AppPasscodeActivity.this, PassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ONOFF","1"); //注册密码
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing right after starting PassActivity means a later visit creates a
                    // new screen whose onResume reads the saved state again.
                    AppPasscodeActivity.this.finish();
                }else{
                    GlobalPrefs.getPreferences(context).putAppLock(false);

                    Intent intent=new Intent(AppPasscodeActivity.this, PassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ONOFF","0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AppPasscodeActivity.this.finish();
                }
			}

        });

	}
	@Override
	protected void onResume() {		
		super.onResume();


        // An empty saved value counts as "0", so parseInt never receives an empty string.
        String passOnOff ="0";
        if(CGF.getSaveData("PassONOFF").length()>0){
            passOnOff=CGF.getSaveData("PassONOFF");
        }
        int onoff = Integer.parseInt(passOnOff) ;


        // A saved "2" parses to 2, picks index 1, reads true and checks the switch; "0" picks
        // index 0 and unchecks it.
        if(State[onoff==0?0:1]){
            this.switch_app.setCheck(true);
        }else{
            this.switch_app.setCheck(false);
        }
	}
}
