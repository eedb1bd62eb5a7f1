/*
 * Tests the six timers' list (TimerArmDisarm) and one timer's settings (Settime) by writing a
 * timer's values into the host's prefs (TimerText, Statue and Week, each with the 0-based timer
 * index appended), starting the screen and checking the SMS and the Open flag it writes. The SMS
 * counts timers from 1, so index 2 goes out as Timer 3. turn drags a wheel with raw touch events.
 */
package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

/** The 6 timers (TimerArmDisarm) and one timer's settings (Settime). They sit behind the TimerIsOK gate,
 * which stays closed: the tests start them directly. */
public class TimersTest extends DemoTestBase {

	private void saveTimer(int i, String time, String action, String week) {
		prefs(HOST).edit().putString("TimerText" + i, time).putString("Statue" + i, action).putString("Week" + i, week).commit();
	}

	/** Drags a wheel one item up (the next value). */
	private static void turn(View wheel) {
		long t = SystemClock.uptimeMillis();
		// Down at y 100, then move and up at y 60: a 40 px drag upward.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 60, 0));
	}

	@Test
	public void aTimerSwitchedOnIsSentAndSaved() {
		host("1");
		saveTimer(0, "07:30", "1", "1010000");
		TimerArmDisarm t = start(TimerArmDisarm.class);
		assertEquals("07:30", text(t, R.id.text_timer_1));
		t.findViewById(R.id.time_myslipswitchon1).performClick();
		// Switching on sends the saved time, the action and the week mask 1010000 as "Mon Wed ",
		// and Open0 becomes "1".
		assertSms("Timer 1:1,07:30,1,Mon Wed ");
		assertEquals("1", prefs(HOST).getString("Open0", ""));
		t.findViewById(R.id.time_myslipswitchon1).performClick();
		assertNothingStarted(); // off sends nothing
		assertEquals("0", prefs(HOST).getString("Open0", ""));

		db.UPDATE("language", "33", HOST);
		saveTimer(5, "22:05", "2", "1111111");
		start(TimerArmDisarm.class).findViewById(R.id.time_myslipswitchon6).performClick();
		// Under 33 the Timer_fr text, with 1111111 shown as Every day.
		assertSms(MESSAGE.Timer_fr(6, "1", "22:05", "2", "Every day"));
	}

	@Test
	public void editModeOpensOneTimersSettings() {
		host("1");
		TimerArmDisarm t = start(TimerArmDisarm.class);
		touch(t.findViewById(R.id.btn_timer_bg2));
		// Outside edit mode a touch on a timer starts nothing; done enters edit mode and hides the
		// switches.
		assertNothingStarted();
		t.findViewById(R.id.done).performClick();
		assertEquals(View.GONE, t.findViewById(R.id.time_myslipswitchon2).getVisibility());
		touch(t.findViewById(R.id.btn_timer_bg2));
		// The second timer opens Settime with num 1, its 0-based index.
		assertEquals(1, assertStarted(Settime.class).getIntExtra("num", -1));
	}

	@Test
	public void settimeSavesAndSendsItsTimer() {
		host("1");
		saveTimer(2, "07:30", "0", "0000000");
		Settime s = start(Settime.class, new Intent().putExtra("num", 2));
		assertEquals(7, ((WheelView) s.findViewById(R.id.hour)).getCurrentItem()); // the saved time
		assertEquals(30, ((WheelView) s.findViewById(R.id.min)).getCurrentItem());
		// One step up turns 7 into 8.
		turn(s.findViewById(R.id.hour));
		s.findViewById(R.id.main_myslipswitchon).performClick(); // on
		s.findViewById(R.id.timer_action_stay).performClick();
		for (int day : new int[] { R.id.timer_choose_1, R.id.timer_choose_3, R.id.timer_choose_5, R.id.timer_choose_6 })
			s.findViewById(day).performClick();
		// Days 1, 3, 5 and 6 chosen and 6 cleared again leave 1, 3 and 5: "135" in the SMS,
		// 1010100 in Week2.
		s.findViewById(R.id.timer_choose_6).performClick(); // and off again
		s.findViewById(R.id.done).performClick();
		// The stay action is sent as 2.
		assertSms("Timer 3:1,08:30,2,135");
		assertEquals("08:30", prefs(HOST).getString("TimerText2", ""));
		assertEquals("2", prefs(HOST).getString("Statue2", ""));
		assertEquals("1", prefs(HOST).getString("Open2", ""));
		assertEquals("1010100", prefs(HOST).getString("Week2", ""));

		s.findViewById(R.id.done).performClick(); // again: the same timer
		assertSms("Timer 3:1,08:30,2,135");
		// A second Done resends the same timer and writes no other index.
		assertEquals("", prefs(HOST).getString("Week3", ""));

		db.UPDATE("language", "49", HOST);
		start(Settime.class, new Intent().putExtra("num", 2)).findViewById(R.id.done).performClick();
		assertSms(MESSAGE.Timer_de(3, "1", "08:30", "2", "135"));
		s = start(Settime.class, new Intent().putExtra("num", 2));
		s.findViewById(R.id.main_myslipswitchon).performClick(); // off
		s.findViewById(R.id.done).performClick();
		// Off is sent with "0" and saved as Open2 "0".
		assertSms(MESSAGE.Timer_de(3, "0", "08:30", "2", "135"));
		assertEquals("0", prefs(HOST).getString("Open2", ""));
	}
}
