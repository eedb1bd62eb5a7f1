/*
 * First screen of a swipe-driven sequence. A down button or an upward swipe of more than 200 px
 * opens AddTwo for a result, and an up button or a downward swipe of the same size finishes with a
 * slide-back animation. A frame animation runs while the screen is resumed and is stopped in
 * onStop, which also sets Constant.INITIALIZE the first time it finds it false. Result codes
 * returned by AddTwo decide whether this screen closes too.
 */
package com.meltazo.ip116.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltazo.ip116.BaseActivity;
import com.demo.MeltaZo.R;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.LogUtil;

public class AddOne extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
	private ImageView iv_up_one;
	private ImageView iv_down_one;
	private View view_one;
    private ImageView gifViewOne;
    private float scroolYStart;
    private float scroolYEnd;
    /**
     * Assigned in onResume and read in onStop, which relies on onResume having run first.
     */
    private AnimationDrawable animationDrawable;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_one);
		iv_up_one = (ImageView)findViewById(R.id.iv_up_one);
		iv_down_one = (ImageView)findViewById(R.id.iv_down_one);
		view_one = findViewById(R.id.view_one);
        gifViewOne=(ImageView)findViewById(R.id.gifViewOne);
		iv_up_one.setOnClickListener(this);
		iv_down_one.setOnClickListener(this);
		view_one.setOnTouchListener(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
        gifViewOne.setImageResource(R.anim.add_one_anim);
        animationDrawable = (AnimationDrawable) gifViewOne.getDrawable();
        if (!animationDrawable.isRunning())
            animationDrawable.start();

    }

    @Override
    protected void onStop() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();

        // One-way latch: only a stop that finds INITIALIZE false sets it and logs; later stops
        // skip the block.
        if(!Constant.INITIALIZE) {
            Constant.INITIALIZE = true;
            LogUtil.d("iii", "onstop" + "  add one");
        }
        super.onStop();
    }

    @Override
	public void onClick(View v) {
		if(v==iv_up_one){
			finish();
            overridePendingTransition(R.anim.slide_back_from_down, R.anim.slide_back_to_up);
		}else if(v==iv_down_one){
			
			Intent addTwoIntent = new Intent(AddOne.this,AddTwo.class);
			startActivityForResult(addTwoIntent, 1);
            overridePendingTransition(R.anim.slide_in_from_down, R.anim.slide_out_to_up);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 closes this screen without passing a result on, while 10 is forwarded so AddOne's
		// own caller also sees 10; any other code leaves this screen open.
		if(resultCode==2){
			finish();
		}else if(resultCode==10){
			setResult(10);
			finish();
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

        // Start and end are set equal on press, so the distance checks below see 0 and nothing
        // happens until release; returning true keeps the view receiving the later events.
        case MotionEvent.ACTION_DOWN:
            scroolYStart = event.getRawY();
            scroolYEnd = event.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            scroolYEnd = event.getRawY();
            break;
        // Moves and all other actions are reported as unhandled and never navigate.
        default:
            return false;
        }

        // Raw Y grows downward, so start minus end measures an upward swipe: press at 900 and
        // release at 650 gives 250 and opens AddTwo, while release at 800 gives 100 and does
        // nothing.
        if (scroolYStart - scroolYEnd > 200) {
            Intent addTwoIntent = new Intent(AddOne.this,AddTwo.class);
            startActivityForResult(addTwoIntent, 1);
            overridePendingTransition(R.anim.slide_in_from_down, R.anim.slide_out_to_up);
        }
        else if(scroolYEnd - scroolYStart > 200){ //向后滑动，返回添加用户
            finish();
            overridePendingTransition(R.anim.slide_back_from_down, R.anim.slide_back_to_up);
        }
		
		return true;
	}

}
