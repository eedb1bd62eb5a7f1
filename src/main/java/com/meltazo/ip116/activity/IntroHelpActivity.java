/*
 * Shows a four-page image intro in a ViewPager, with a caption for each page and a start button
 * shown only on the last page. Pressing start finishes the screen, marks the intro as shown in
 * GlobalPrefs and opens MainActivity; the back key only finishes it. onPageScrolled keeps the
 * current page in position, which onTouch reads to catch a leftward swipe on the last page.
 */
package com.meltazo.ip116.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;
import com.meltazo.ip116.preference.GlobalPrefs;

public class IntroHelpActivity extends BaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private int position;
	private float downX;
	private TextView tv_text_line_one;
	private Button intro_start;

	private ImageView[] views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_activity);
		tv_text_line_one = (TextView) findViewById(R.id.tv_text_line_one);
		intro_start = (Button) findViewById(R.id.intro_start);
		intro_start.setOnClickListener(this);
		// The array length sets the page count in MyPagerAdapter and the last-page index in
		// onTouch, so images, captions and page cases must change with it.
		views = new ImageView[4];
		for (int i = 0; i < views.length; i++) {
			views[i] = new ImageView(context);
			views[i].setOnClickListener(this);
			views[i].setScaleType(ImageView.ScaleType.FIT_XY);
		}
		views[0].setImageResource(R.drawable.intro_one);
		views[1].setImageResource(R.drawable.intro_two);
		views[2].setImageResource(R.drawable.intro_three);
		views[3].setImageResource(R.drawable.intro_four);
		viewPager = (ViewPager) findViewById(R.id.vp_help);
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);
		tv_text_line_one.setText(getResources().getString(R.string.intro_one));
	}

	public void onClick(View v) {
		if (v == intro_start) {
			finish();
			// The flag is only written while still false, so later presses skip the write.
			if (!GlobalPrefs.getPreferences(context).getLoginShowIntro()) {
				GlobalPrefs.getPreferences(context).putLoginShowIntro(true);
			}
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	public void onPageScrolled(int page, float offset, int offsetPixels) {
		// Tracks the page being scrolled, so position is current when onTouch checks it.
		position = page;
	}

	public void onPageSelected(int page) {
		switch (page) {
		case 0:
			tv_text_line_one.setVisibility(View.VISIBLE);
			tv_text_line_one.setText(getResources().getString(R.string.intro_one));
			intro_start.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tv_text_line_one.setVisibility(View.VISIBLE);
			tv_text_line_one.setText(getResources().getString(R.string.intro_two));
			intro_start.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tv_text_line_one.setVisibility(View.VISIBLE);
			tv_text_line_one.setText(getResources().getString(R.string.intro_three));
			intro_start.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tv_text_line_one.setVisibility(View.VISIBLE);
			tv_text_line_one.setText(getResources().getString(R.string.intro_four));
			// Page 3 is the last page and the only case that shows the start button.
			intro_start.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Acts only on the last page. The first ACTION_MOVE stores the start X, with 0 meaning not yet
	 * set; on ACTION_UP a leftward move of more than 32 px, e.g. from 300 to 250, consumes the
	 * event and sets position to -1 so later touches pass through until the next scroll updates
	 * it. Every other case returns false and leaves the touch to the ViewPager.
	 */
	public boolean onTouch(View v, MotionEvent ev) {
		if (position != views.length - 1) {
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (downX == 0) {
				downX = ev.getX();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float upX = ev.getX();
			if (downX - upX > 32) {
				position = -1;
				downX = 0;
				return true;
			}
			downX = 0;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returning true consumes the back key, so the superclass does not handle it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages are the fixed ImageViews from views, added to and removed from the pager by index
		 * rather than created anew.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views[position];
			((ViewPager) container).addView(view);
			return view;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views[position]);
		}

		public int getCount() {
			return views.length;
		}

		/**
		 * instantiateItem returns the page view itself, so identity is the match.
		 */
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
