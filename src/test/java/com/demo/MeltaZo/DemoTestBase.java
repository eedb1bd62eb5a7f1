package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.preference.GlobalPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A saved host chosen as the current one (prefs filename.name), as ShowEdit leaves it. */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoTestBase {
	/**
	 * assertSms expects the number exactly as "smsto:" + NUMBER.
	 */
	static final String HOST = "Home", NUMBER = "+3312345678";
	Application app;
	DBhelp db;
	/**
	 * Every activity made by start(), kept so stopTimers can reach its timers.
	 */
	private final List<Activity> started = new ArrayList<>();

	@Before
	public void resetStatics() {
		app = RuntimeEnvironment.getApplication();
		db = new DBhelp(app);
		// Static fields outlive a test in the same JVM, so each test resets them. Clearing
		// mInstance makes GlobalPrefs be built again for this test's application.
		BaseActivity.isToSms = false;
		Meltazo.userLeft = false;
		ReflectionHelpers.setStaticField(GlobalPrefs.class, "mInstance", null);
	}

	/** Stops the screens' SMS timers (java.util.Timer, real time), which would outlive the test. */
	@After
	public void stopTimers() throws Exception {
		// Only the concrete class's own fields are searched. A Timer held in a superclass field is
		// not cancelled.
		for (Activity a : started)
			for (Field f : a.getClass().getDeclaredFields())
				if (f.getType() == Timer.class && f.get(a) != null)
					((Timer) f.get(a)).cancel();
	}

	/** Saves the host with that host language (DB code, null: none yet) and makes it current. */
	void host(String language) {
		db.insert(HOST, NUMBER);
		if (language != null)
			db.UPDATE("language", language, HOST);
		prefs("filename").edit().putString("name", HOST).commit();
	}

	SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE.
		return app.getSharedPreferences(name, 0);
	}

	String saved(String column) {
		return db.STATUE(column, HOST);
	}

	<T extends Activity> T start(Class<T> c) {
		return start(c, new Intent());
	}

	<T extends Activity> T start(Class<T> c, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist on return.
		T a = Robolectric.buildActivity(c, intent).setup().get();
		started.add(a);
		return a;
	}

	/** The activity started last and not yet looked at (ShowEdit's permission requests passed over). */
	Intent next() {
		Intent i;
		// Runs posted main-looper work first, so activities started from it are recorded.
		idle();
		do
			i = shadowOf(app).getNextStartedActivity();
		while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
		return i;
	}

	/** The next started activity is the SMS composer to the host with that text. */
	void assertSms(String body) {
		Intent i = next();
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertEquals("smsto:" + NUMBER, i.getDataString());
		assertEquals(body, i.getStringExtra("sms_body"));
	}

	/** The same for an SMS a screen's timer sends from its own thread. */
	void assertTimerSms(String body) throws InterruptedException {
		// peek does not consume the intent, so assertSms can still read it.
		waitFor(2000, () -> shadowOf(app).peekNextStartedActivity() != null);
		assertSms(body);
	}

	Intent assertStarted(Class<?> c) {
		Intent i = next();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	void assertNothingStarted() {
		idle();
		assertNull(next());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap as a finger makes it: down, then up (the screens act in OnTouchListeners). */
	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// Both events share one down time. The up comes 50 ms after it.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits (real time: the screens' own threads and timers) until it holds, idling the main looper. */
	static void waitFor(long ms, BooleanSupplier done) throws InterruptedException {
		// Uses a wall-clock deadline because the awaited work runs on real threads. A condition
		// that holds on the last check still passes, because the timeout is asserted only after
		// the check.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
