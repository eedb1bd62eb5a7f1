/*
 * Exercises the app lock. PassActivity is built with an ONOFF extra of 1 to set the code, 2 to
 * unlock, or 0 to clear. Digits are typed by clicking keypad buttons. The lock state is read both
 * from the preferences and through CGF. Turning the screen off or leaving the app must start
 * PassActivity in unlock mode.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.meltazo.ip116.screenLock.CGF;
import com.meltazo.ip116.screenLock.PassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app lock: one 4-digit password ("words") and its state ("PassONOFF") in prefs "password". */
public class LockTest extends CameraTestBase {
	/**
	 * Keypad views for digits 0 to 4, indexed by digit, so type can only enter digits 0 to 4.
	 */
	private static final int[] KEYS = { com.demo.MeltaZo.R.id.zore, com.demo.MeltaZo.R.id.one,
			com.demo.MeltaZo.R.id.two, com.demo.MeltaZo.R.id.three, com.demo.MeltaZo.R.id.four };

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("password", Context.MODE_PRIVATE);
	}

	private PassActivity pass(String onoff) {
		return Robolectric.buildActivity(PassActivity.class, new Intent().putExtra("ONOFF", onoff)).setup().get();
	}

	private static void type(PassActivity a, String digits) {
		for (char c : digits.toCharArray())
			a.findViewById(KEYS[c - '0']).performClick();
	}

	private void assertAsksToUnlock() {
		// Takes and removes a recorded activity start, so each check sees a new one.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PassActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("ONOFF"));
		assertEquals("2", CGF.getSaveData("PassONOFF"));
	}

	@Test
	public void screenOffOrComingBackAsksForThePassword() {
		prefs().edit().putString("PassONOFF", "1").putString("words", "1234").commit();
		start(UID1, "abc123");
		main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The condition holds at once; the call is there only for what waitFor does before it
		// checks.
		waitFor("broadcast", () -> true);
		assertAsksToUnlock();

		// Reset to 1, so the next check proves that leaving the app sets 2 again on its own.
		CGF.setSaveData("PassONOFF", "1");
		// Pause, user leaving, stop and then restart together act out going to another app and
		// coming back.
		controller.pause().userLeaving().stop().restart();
		assertAsksToUnlock();
	}

	@Test
	public void theLockIsSetCheckedAndCleared() {
		assertEquals("", CGF.getSaveData("PassONOFF"));
		PassActivity set = pass("1");
		type(set, "1234");
		// Set mode takes an entry and then a confirmation. After 1234 and then 4321 it stays open,
		// and two more entries of 1234 finish it.
		type(set, "4321"); // not the same twice
		assertFalse(set.isFinishing());
		type(set, "1234");
		type(set, "1234");
		assertTrue(set.isFinishing());
		assertEquals("1234", prefs().getString("words", ""));
		assertEquals("1", CGF.getSaveData("PassONOFF"));

		CGF.setSaveData("PassONOFF", "2");
		PassActivity unlock = pass("2");
		type(unlock, "4321");
		// A wrong code shows the showwrong view and keeps the unlock screen up.
		assertEquals(View.VISIBLE, unlock.findViewById(com.demo.MeltaZo.R.id.showwrong).getVisibility());
		assertFalse(unlock.isFinishing());
		type(unlock, "1234");
		assertTrue(unlock.isFinishing());
		// The right code in unlock mode moves the state from 2 back to 1.
		assertEquals("1", CGF.getSaveData("PassONOFF"));

		PassActivity clear = pass("0");
		// Clear mode takes the stored code once and sets the state to 0.
		type(clear, "1234");
		assertTrue(clear.isFinishing());
		assertEquals("0", CGF.getSaveData("PassONOFF"));
	}
}
