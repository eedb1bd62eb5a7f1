/*
 * Tests the app password by typing on the screens' digit keypads under Robolectric and checking
 * what they leave in the "password" prefs. keys clicks one key per digit, and typeAndWait then
 * polls, because the keypad screens act from their own threads: it returns the started activity,
 * or null once the entry field has emptied again. Setting a password goes from ShowPassword to
 * ReShowPassword, and PassONOFF moves from "" to "1"; switching off moves it to "0". With the lock
 * on, coming back or a launcher start opens PassActivity with ONOFF "2" and sets PassONOFF to "2",
 * and the right password sets it back to "1".
 */
package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltazo.ip116.screenLock.PassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app password: Passwordison turns it on (ShowPassword, ReShowPassword) or off, CheckEnterPassword
 * checks it, and with it on, coming back to the app asks for it (PassActivity). */
public class AppPasswordTest extends DemoTestBase {
	/**
	 * Indexed by digit value, KEYS[0] for '0' up to KEYS[4] for '4', so only the digits 0 to 4 can
	 * be typed; a 5 would throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] KEYS = { R.id.zore, R.id.one, R.id.two, R.id.three, R.id.four };

	private static void keys(Activity a, String digits) {
		// c - '0' gives the digit, e.g. '3' - '0' = 3, which picks R.id.three.
		for (char c : digits.toCharArray())
			a.findViewById(KEYS[c - '0']).performClick();
	}

	/** The keypad screens go on (or clear a wrong try) from a thread of their own after 200-500 ms. */
	private Intent typeAndWait(Activity a, String digits) throws InterruptedException {
		keys(a, digits);
		// A one-element array, because the lambda can only write through an effectively final
		// holder.
		Intent[] next = new Intent[1];
		// Ends on either outcome: a started activity, or enter4 empty after a wrong try. next()
		// consumes the intent it returns, so callers must use the value returned here. Fails with
		// "timed out" after 3 s.
		waitFor(3000, () -> (next[0] = next()) != null || text(a, R.id.enter4).isEmpty());
		return next[0];
	}

	private String lock() {
		// "" while the key was never written.
		return prefs("password").getString("PassONOFF", "");
	}

	@Test
	public void turningThePasswordOnAndOff() throws Exception {
		Passwordison page = start(Passwordison.class);
		assertEquals(app.getString(R.string.passwordoff), text(page, R.id.passwordstatue));
		page.findViewById(R.id.passwordonoff).performClick();
		// The click only records the start; the screen is built here from the recorded intent.
		ShowPassword set = start(ShowPassword.class, assertStarted(ShowPassword.class));
		ReShowPassword again = start(ReShowPassword.class, typeAndWait(set, "1234"));
		assertEquals(app.getString(R.string.reenterpassword), text(again, R.id.enterword));
		assertNull(typeAndWait(again, "1243")); // not the same
		// A mismatch writes no PassONOFF.
		assertEquals("", lock());
		assertEquals(ShowEdit.class.getName(), typeAndWait(again, "1234").getComponent().getClassName());
		waitFor(1000, () -> lock().equals("1")); // written after ShowEdit is started
		assertEquals("1234", prefs("password").getString("words", ""));

		page = start(Passwordison.class);
		// With the password set, the same button leads to the check screen, not to setting a new
		// one.
		assertEquals(app.getString(R.string.passwordon), text(page, R.id.passwordstatue));
		page.findViewById(R.id.passwordonoff).performClick();
		ReShowPassword verify = start(ReShowPassword.class, assertStarted(ReShowPassword.class));
		assertEquals(app.getString(R.string.enterpassword1), text(verify, R.id.enterword));
		assertEquals(ShowEdit.class.getName(), typeAndWait(verify, "1234").getComponent().getClassName());
		// The right password turns the lock off.
		waitFor(1000, () -> lock().equals("0"));
	}

	@Test
	public void checkEnterPasswordOpensItsTargetOnlyForThePassword() throws Exception {
		prefs("password").edit().putString("words", "2041").commit();
		CheckEnterPassword check = start(CheckEnterPassword.class);
		assertNull(typeAndWait(check, "2014"));
		// A wrong try starts nothing and shows the showwrong view.
		assertEquals(View.VISIBLE, check.findViewById(R.id.showwrong).getVisibility());
		assertEquals(ShowEdit.class.getName(), typeAndWait(check, "2041").getComponent().getClassName());
		waitFor(1000, check::isFinishing); // finish() follows startActivity on the screen's own thread
	}

	@Test
	public void withTheLockOnComingBackOrStartingAsksForThePassword() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Built with a controller so the test can drive the lifecycle itself.
		ActivityController<ShowEdit> list = Robolectric.buildActivity(ShowEdit.class, launcher).setup();
		assertNull(next()); // lock off
		// Pause, userLeaving, stop and restart imitate leaving the app and coming back.
		list.pause().userLeaving().stop().restart();
		assertNull(next());

		prefs("password").edit().putString("PassONOFF", "1").putString("words", "1234").commit();
		list.pause().userLeaving().stop().restart();
		assertEquals("2", assertStarted(PassActivity.class).getStringExtra("ONOFF"));
		assertEquals("2", lock());

		// Set back to "1" so that the launcher start is checked on its own.
		prefs("password").edit().putString("PassONOFF", "1").commit();
		start(ShowEdit.class, launcher); // a fresh start from the launcher
		PassActivity pass = start(PassActivity.class, assertStarted(PassActivity.class));
		assertEquals("2", pass.getIntent().getStringExtra("ONOFF"));
		typeAndWait(pass, "1234");
		assertTrue(pass.isFinishing()); // back to the list
		assertEquals("1", lock());
	}
}
