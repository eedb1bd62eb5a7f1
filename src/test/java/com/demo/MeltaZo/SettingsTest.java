package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The one-value settings screens: each saves its value for the host and sends it with the host language's prefix. */
public class SettingsTest extends DemoTestBase {

	private <T extends Activity> T done(T a) {
		a.findViewById(R.id.done).performClick();
		return a;
	}

	@Test
	public void languageIsSavedZoneNamesClearedAndItsCodeSent() {
		host("1");
		db.UPDATE(Constants.ZONE1, "Door", HOST);
		Language l = start(Language.class);
		l.findViewById(R.id.french).performClick();
		// Done acts on touch here, hence touch().
		touch(l.findViewById(R.id.done));
		// The code is sent on four digits: "33" goes as "0033" and "351" as "0351".
		assertSms("0033");
		assertEquals("33", saved("language"));
		// A new language clears the zone names.
		assertEquals("", saved(Constants.ZONE1));
		// French is saved as choose 2.
		assertEquals(2, prefs(HOST).getInt("choose", -1));

		l = start(Language.class);
		l.findViewById(R.id.bxportugues).performClick(); // Brazil
		touch(l.findViewById(R.id.done));
		assertSms("0055");
		assertEquals("55", saved("language"));
	}

	@Test
	public void languageUnchangedResendsTheCurrentCodeOnFourDigits() {
		host("351");
		db.UPDATE(Constants.ZONE1, "Door", HOST);
		touch(start(Language.class).findViewById(R.id.done));
		assertSms("0351");
		assertEquals("351", saved("language"));
		assertEquals("Door", saved(Constants.ZONE1)); // kept: the language is the same
	}

	@Test
	public void rfidOneCardAndPasswordAreSavedAndSent() {
		host("33");
		RFID rfid = start(RFID.class);
		type(rfid, R.id.edittext, "0612345678");
		done(rfid);
		assertSms(MESSAGE.CRFIDCardPhoneSMS_fr + "0612345678");
		assertEquals("0612345678", saved(Constants.RFIDNUM));
		assertEquals("0612345678", text(start(RFID.class), R.id.edittext));

		OneCard one = start(OneCard.class);
		type(one, R.id.edittext, "0699");
		done(one);
		assertSms(MESSAGE.COneKeyOpenPhoneSMS_fr + "0699");
		assertEquals("0699", saved(Constants.ONECRAD));

		Password p = start(Password.class);
		// Shows "1234" before anything is saved.
		assertEquals("1234", text(p, R.id.edittext)); // the host's default
		type(p, R.id.edittext, "98765");
		done(p);
		assertSms(MESSAGE.CPassWordSMS_fr + "98765");
		assertEquals("98765", saved(Constants.PASSWORD));

		db.UPDATE("language", "49", HOST);
		done(start(RFID.class));
		assertSms(MESSAGE.CRFIDCardPhoneSMS_de + "0612345678");
		done(start(OneCard.class));
		assertSms(MESSAGE.COneKeyOpenPhoneSMS_de + "0699");
		done(start(Password.class));
		assertSms(MESSAGE.CPassWordSMS_de + "98765");
	}

	@Test
	public void valuesOverTheirLengthAreRefused() {
		host("1");
		for (Class<? extends Activity> c : new Class[] { RFID.class, OneCard.class }) {
			Activity a = start(c);
			// 21 digits are over the length limit for both screens.
			type(a, R.id.edittext, "012345678901234567890");
			done(a);
			assertEquals(app.getString(R.string.notice), ShadowToast.getTextOfLatestToast());
		}
		// 3 and 7 digits are refused. The 4-digit default and the 5-digit "98765" are accepted.
		for (String pw : new String[] { "123", "1234567" }) {
			Activity a = start(Password.class);
			type(a, R.id.edittext, pw);
			done(a);
			assertEquals(app.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
		}
		assertNothingStarted();
		// null means the screens never wrote a row value.
		assertEquals(null, saved(Constants.RFIDNUM));
		assertEquals(null, saved(Constants.PASSWORD));
	}

	@Test
	public void delaysAreSavedAndSent() {
		host("1");
		Delay d = start(Delay.class);
		// This title shows while TimerIsOK is false.
		assertEquals(app.getString(R.string.SetDelayTime1), text(d, R.id.account)); // TimerIsOK stays false
		((WheelView) d.findViewById(R.id.second)).setCurrentItem(45);
		done(d);
		assertSms("Delay time:45");
		assertEquals("45", saved(Constants.DELAYTIME));
		assertEquals(45, ((WheelView) start(Delay.class).findViewById(R.id.second)).getCurrentItem());

		AloneDelay a = start(AloneDelay.class);
		((WheelView) a.findViewById(R.id.second)).setCurrentItem(300);
		done(a);
		assertSms("Independent delay:300");
		assertEquals("300", saved(Constants.ALONEDELAY));

		db.UPDATE("language", "33", HOST);
		done(start(Delay.class));
		assertSms(MESSAGE.Delay_fr(app) + "45");
		done(start(AloneDelay.class));
		assertSms(MESSAGE.IndependentDelay_fr(app) + "300");
	}

	@Test
	public void cancelAndBackReturnToTheMenuWithoutSending() {
		host("1");
		Class<?>[] screens = { Language.class, StoreNumber.class, RFID.class, OneCard.class, Password.class,
				Zone.class, UserName.class, Delay.class, AloneDelay.class, VolAndTime.class, TimerArmDisarm.class };
		for (Class<?> c : screens) {
			// Every screen gets the "array" extra, so Zone has its names.
			Activity a = start(c.asSubclass(Activity.class), new Intent().putExtra("array", Constants.arrayen));
			a.findViewById(R.id.cancel).performClick();
			assertStarted(MainMemu.class);
			a = start(c.asSubclass(Activity.class), new Intent().putExtra("array", Constants.arrayen));
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertStarted(MainMemu.class);
		}
		// Settime's cancel leads to TimerArmDisarm, not the menu.
		Settime s = start(Settime.class);
		s.findViewById(R.id.cancel).performClick();
		assertStarted(TimerArmDisarm.class);
		assertNothingStarted();
	}
}
