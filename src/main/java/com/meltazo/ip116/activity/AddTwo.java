/*
 * Second screen of the sequence. It plays a frame animation while resumed and opens AddThree for a
 * result on the down button or an upward swipe over 200 px. It finishes with the slide-back
 * animation on the up button, a downward swipe over 200 px or the back key. Result codes 2 and 10
 * are copied to its own result before it finishes, so they travel back to AddOne.
 */
package com.meltazo.ip116.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltazo.ip116.BaseActivity;
import com.demo.MeltaZo.R;

public class AddTwo extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
    private ImageView iv_up_two;
    private ImageView iv_down_two;
    private View view_two;
    private ImageView gifViewTwo;
    private float scroolYStart;
    private float scroolYEnd;

    /**
     * Set in onResume from the image view's current drawable and read again in onStop.
     */
    private AnimationDrawable animationDrawable;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_two);
        iv_up_two = (ImageView)findViewById(R.id.iv_up_two);
        iv_down_two = (ImageView)findViewById(R.id.iv_down_two);
        view_two = findViewById(R.id.view_two);
        gifViewTwo=(ImageView)findViewById(R.id.gifViewTwo);
        iv_up_two.setOnClickListener(this);
        iv_down_two.setOnClickListener(this);
        view_two.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the animation resource into the image view and then casts its drawable, so the
        // resource must be an animation list.
        gifViewTwo.setImageResource(R.anim.add_two_anim);
        animationDrawable = (AnimationDrawable) gifViewTwo.getDrawable();
        animationDrawable.start();
        if (!animationDrawable.isRunning())
            animationDrawable.start();
    }

    @Override
    protected void onStop() {
        // Stops only a running animation, so a second stop call does nothing.
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        super.onStop();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            // Press records both coordinates at the same value, so a tap without movement yields a
            // distance of 0 and triggers neither branch.
            case MotionEvent.ACTION_DOWN:
                scroolYStart = event.getRawY();
                scroolYEnd = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                scroolYEnd = event.getRawY();
                break;
            // Move and cancel events return false unhandled; only a release can navigate.
            default:
                return false;
        }

        // Screen Y grows downward: press at 1200 and release at 900 gives 300 and opens AddThree,
        // while press at 300 and release at 600 gives 300 the other way and finishes.
        if (scroolYStart - scroolYEnd > 200) {
            Intent it = new Intent(AddTwo.this,AddThree.class);
            startActivityForResult(it, 1);
            overridePendingTransition(R.anim.slide_in_from_down, R.anim.slide_out_to_up);
        }
        else if(scroolYEnd - scroolYStart > 200){ //向后滑动，返回添加用户
            finish();
            overridePendingTransition(R.anim.slide_back_from_down, R.anim.slide_back_to_up);
        }

        return true;
    }


    @Override
    public void onClick(View v) {
        if(v==iv_up_two){
            finish();
            overridePendingTransition(R.anim.slide_back_from_down, R.anim.slide_back_to_up);
        }else if(v==iv_down_two){
            Intent it = new Intent(AddTwo.this,AddThree.class);
            startActivityForResult(it, 1);
            overridePendingTransition(R.anim.slide_in_from_down, R.anim.slide_out_to_up);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies 2 or 10 onto this screen's result and closes it so the code keeps unwinding to
        // AddOne; any other code leaves AddTwo showing.
        if(resultCode==2){
            setResult(2);
            finish();
        }else if(resultCode==10){
            setResult(10);
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it plays the slide-back transition instead of the default exit.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.slide_back_from_down, R.anim.slide_back_to_up);
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
