/*
 * Covers the More page and the screens it opens, plus the intro pager. Most tests build an
 * activity and read the intent it asks to start. Two tests change the default locale to reach a
 * language branch, and restoreLocale puts it back after each test. flipSwitch ties the passcode
 * switch to the PassONOFF state kept through CGF by reading the ONOFF mode handed to the lock
 * screen.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltazo.ip116.activity.AboutUsActivity;
import com.meltazo.ip116.activity.AppPasscodeActivity;
import com.meltazo.ip116.activity.HelpDocumentAcitivity;
import com.meltazo.ip116.activity.IntroHelpActivity;
import com.meltazo.ip116.activity.MainActivity;
import com.meltazo.ip116.activity.SendEmailActivity;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.screenLock.CGF;
import com.meltazo.ip116.screenLock.PassActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;
import java.util.Locale;

/** More (passcode, help, about, feedback, rate) and the intro pages. */
public class MoreTest extends CameraTestBase {
	/**
	 * Captured when the test instance is made, before any test changes the default.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private static Intent started() {
		// Takes and removes one of the activity starts the application recorded.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void assertStarted(Class<?> screen) {
		assertEquals(screen.getName(), started().getComponent().getClassName());
	}

	private void openMore() {
		main.findViewById(R.id.ivTitleBtnLeft).performClick();
		main.findViewById(R.id.in_more).performClick();
		// One second of looper time lets the menu close and the More page appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void moreOpensEachScreenAndRateIsHiddenForChinese() {
		start();
		openMore();
		int[] rows = { R.id.ly_app_pass, R.id.ly_help, R.id.ly_about, R.id.ly_feedback };
		Class<?>[] screens = { AppPasscodeActivity.class, HelpDocumentAcitivity.class, AboutUsActivity.class,
				SendEmailActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// Each row is checked straight after its click, so started() reads that click's
			// intent.
			assertStarted(screens[i]);
		}
		main.findViewById(R.id.ly_app).performClick();
		Intent rate = started();
		// Rate opens a view intent on the app's store page.
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.meltazo.ip116", rate.getDataString());

		// Under the Chinese locale, the More page opened afresh hides the rate row.
		Locale.setDefault(Locale.CHINA);
		openMore();
		assertEquals(View.GONE, main.findViewById(R.id.ly_app).getVisibility());
	}

	/** Taps the passcode switch; the lock screen it opens tells what the switch showed. */
	private String flipSwitch(String state) {
		// Seeds the stored lock state that the passcode screen starts from.
		CGF.setSaveData("PassONOFF", state);
		Activity passcode = Robolectric.buildActivity(AppPasscodeActivity.class).setup().get();
		passcode.findViewById(R.id.switch_app).performClick();
		// Tapping the switch closes the passcode screen and starts the lock screen.
		assertTrue(passcode.isFinishing());
		Intent lock = started();
		assertEquals(PassActivity.class.getName(), lock.getComponent().getClassName());
		// 1 means the lock screen will set a code, because the switch was off. 0 means it will
		// clear one, because the switch was on.
		return lock.getStringExtra("ONOFF");
	}

	@Test
	public void passcodeSwitchShowsTheLockAndTurnsItOnOrOff() {
		assertEquals("1", flipSwitch("")); // never set: off, a tap turns it on
		// A lock turned off, state 0, also leads to set mode.
		assertEquals("1", flipSwitch("0"));
		assertEquals("0", flipSwitch("1"));
		assertEquals("0", flipSwitch("2")); // on, unlock pending: still on

		PassActivity lock = Robolectric.buildActivity(PassActivity.class, new Intent().putExtra("ONOFF", "1")).setup().get();
		int[] keys = { com.demo.MeltaZo.R.id.one, com.demo.MeltaZo.R.id.two, com.demo.MeltaZo.R.id.three,
				com.demo.MeltaZo.R.id.four };
		// Set mode needs the code twice, so 1234 is typed two times.
		for (int n = 0; n < 2; n++)
			for (int k : keys)
				lock.findViewById(k).performClick();
		// A set code leaves state 1, and the switch then offers to clear it.
		assertEquals("1", CGF.getSaveData("PassONOFF"));
		assertEquals("0", flipSwitch("1"));
	}

	@Test
	public void helpShowsThePageOfThePhonesLanguage() throws Exception {
		// Pairs of phone language and page suffix. Japanese has no page of its own and gets the
		// English one.
		String[][] pages = { { "zh", "zh" }, { "en", "En" }, { "de", "DE" }, { "da", "DK" }, { "es", "ES" },
				{ "fi", "FI" }, { "fr", "FR" }, { "it", "IT" }, { "nl", "NL" }, { "nb", "NO" }, { "pl", "PL" },
				{ "pt", "PT" }, { "ru", "RU" }, { "sv", "SV" }, { "cs", "CS" }, { "ja", "En" } };
		for (String[] p : pages) {
			// Only the language is set, with no country, so the choice rests on the language code
			// alone.
			Locale.setDefault(new Locale(p[0]));
			WebView web = (WebView) Robolectric.buildActivity(HelpDocumentAcitivity.class).setup().get()
					.findViewById(R.id.wv_webview);
			String url = shadowOf(web).getLastLoadedUrl();
			assertEquals("file:///android_asset/IP116" + p[1] + ".htm", url);
			// The named asset must exist and hold an h3 heading. ISO-8859-1 maps every byte to a
			// character, so decoding cannot fail.
			try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("IP116" + p[1] + ".htm")) {
				assertTrue(new String(page.readAllBytes(), "ISO-8859-1").contains("<h3>"));
			}
		}
	}

	@Test
	public void aboutShowsTheVersionAndFeedbackMailsWhatWasTyped() {
		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_us)).getText().toString());

		Activity feedback = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_feedback_input)).setText(" The picture is dark. ");
		feedback.findViewById(R.id.btn_send).performClick();
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The data is a bare mailto: with no address, and the typed text travels as EXTRA_TEXT.
		assertEquals("mailto:", mail.getDataString());
		assertEquals("The picture is dark.", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void introShowsFourPagesThenStartsTheCameras() {
		Activity intro = Robolectric.buildActivity(IntroHelpActivity.class).setup().get();
		TextView line = (TextView) intro.findViewById(R.id.tv_text_line_one);
		View start = intro.findViewById(R.id.intro_start);
		assertEquals(intro.getString(R.string.intro_one), line.getText().toString());
		// The start button stays hidden on the first of the pager's four pages.
		assertEquals(View.INVISIBLE, start.getVisibility());
		ViewPager pager = (ViewPager) intro.findViewById(R.id.vp_help);
		assertEquals(4, pager.getAdapter().getCount());
		// Moving to the last page, index 3, changes the text line and shows the start button.
		pager.setCurrentItem(3);
		assertEquals(intro.getString(R.string.intro_four), line.getText().toString());
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(intro.isFinishing());
		assertStarted(MainActivity.class);
		// After start, the stored intro flag reads true.
		assertTrue(GlobalPrefs.getPreferences(intro).getLoginShowIntro());
	}
}
