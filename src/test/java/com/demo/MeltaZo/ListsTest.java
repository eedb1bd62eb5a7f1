/*
 * Tests the settings screens that hold several values (StoreNumber, Zone, UserName, VolAndTime) by
 * filling in fields, pressing Done and checking the SMS intents and the host's DB row. numbers,
 * zones and names each start a screen, fill it and press Done, then return the screen so that a
 * later Done on it can be checked too. assertStopped probes a Timer by scheduling on it, since
 * java.util.Timer has no call that tells whether it was cancelled. sms collects message bodies
 * into a set, so messages from several screens are compared without regard to order.
 */
package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings screens of several values (alarm numbers, zone and tag names, volume and ringing time): the
 * first SMS goes at once, each further one 30 s later (a java.util.Timer: real time). */
public class ListsTest extends DemoTestBase {
	/**
	 * The call and SMS lists as numbers() leaves them: 0611 as number 1 in the TEL list and 0622
	 * as number 2 in the SMS list, with lines joined by \r\n.
	 */
	static final String TEL = "TEL: \r\n1.0611 \r\n2. \r\n3. \r\n4. \r\n5.", SMS = "SMS: \r\n1. \r\n2.0622 \r\n3. \r\n4. \r\n5.";

	/**
	 * Generic, so callers get back the screen's own type.
	 */
	private static <T extends Activity> T done(T a) {
		a.findViewById(R.id.done).performClick();
		return a;
	}

	private StoreNumber numbers() {
		StoreNumber s = start(StoreNumber.class);
		s.findViewById(R.id.selete13).performClick(); // no number 3: stays off
		type(s, R.id.phone1, "0611");
		type(s, R.id.phone2, "0622");
		s.findViewById(R.id.selete1).performClick(); // call 1
		s.findViewById(R.id.selete22).performClick(); // SMS to 2
		return done(s);
	}

	/** The screen's timer is stopped: a cancelled Timer takes no more tasks. */
	private static void assertStopped(Timer t) {
		// Timer.schedule throws IllegalStateException once the timer is cancelled; if it accepts
		// the task, assertThrows fails.
		assertThrows(IllegalStateException.class, () -> t.schedule(new TimerTask() { public void run() {} }, 0));
	}

	private Zone zones() {
		// Zone takes its default names from the "array" extra.
		Zone z = start(Zone.class, new Intent().putExtra("array", Constants.arrayen));
		type(z, R.id.menuselecter11, "Front door");
		type(z, R.id.menuselecter33, "Garage");
		return done(z);
	}

	private UserName names() {
		UserName u = start(UserName.class);
		type(u, R.id.rfid1, "Anna");
		type(u, R.id.rfid2, "Ben");
		return done(u);
	}

	@Test
	public void alarmNumbersAreSavedWithTheirTogglesAndTheCallListSent() throws Exception {
		host("1");
		StoreNumber n = numbers();
		// The TEL list is the first SMS; the SMS list follows 30 s later and is not waited for
		// here.
		assertTimerSms(TEL);
		assertEquals("0611", saved("number1"));
		assertEquals("0622", saved("number2"));
		// A toggle is saved as "1" when on and as "" when off.
		assertEquals("1", saved(Constants.ISNUM1));
		assertEquals("", saved(Constants.ISMES1));
		assertEquals("1", saved(Constants.ISMES2));
		assertEquals("", saved(Constants.ISNUM3));

		db.UPDATE("language", "55", HOST);
		done(start(StoreNumber.class));
		// Under language 55 the list heads VOZ instead of TEL.
		assertTimerSms(TEL.replace("TEL", "VOZ"));

		StoreNumber s = start(StoreNumber.class);
		type(s, R.id.phone1, "0699");
		// The 21-character phone5 makes Done refuse the whole form, so 0699 is not saved either.
		type(s, R.id.phone5, "012345678901234567890");
		done(s);
		assertEquals(app.getString(R.string.notice), ShadowToast.getTextOfLatestToast());
		assertNothingStarted();
		assertEquals("0611", saved("number1"));

		n.findViewById(R.id.selete1).performClick(); // call 1 off again
		done(n);
		// With call 1 off, the list goes out without 0611, though number1 keeps it.
		assertTimerSms(TEL.replace("TEL", "VOZ").replace("0611", ""));
	}

	@Test
	public void changedZoneNamesAreSavedAndSentWithinTheLanguagesLength() throws Exception {
		host("1");
		zones();
		// Only changed zones are sent, the first at once; unchanged zones keep their default
		// names.
		assertTimerSms("Zone 1:Front door");
		assertEquals("Front door", saved(Constants.ZONE1));
		assertEquals("Zone 2 alarm", saved(Constants.ZONE2));
		assertEquals("Garage", saved(Constants.ZONE3));

		Zone z = start(Zone.class, new Intent().putExtra("array", Constants.arrayen));
		type(z, R.id.menuselecter99, "A zone name of 31 characters...");
		done(z);
		assertEquals(Constants.OutLength_en, ShadowToast.getTextOfLatestToast());
		db.UPDATE("language", "86", HOST);
		z = start(Zone.class, new Intent().putExtra("array", Constants.arraych));
		// Under language 86 these 12 characters are refused, and the 10 below are accepted and
		// sent after the Zone_ch(9) prefix.
		type(z, R.id.menuselecter99, "十一个字的防区名称很长的");
		done(z);
		assertEquals(Constants.OutLength_ch, ShadowToast.getTextOfLatestToast());
		assertNothingStarted();
		assertEquals("Zone 9 alarm", saved(Constants.ZONE9));
		type(z, R.id.menuselecter99, "十个字的防区名称很长");
		done(z);
		assertTimerSms(MESSAGE.Zone_ch(9) + "十个字的防区名称很长");
		assertEquals("十个字的防区名称很长", saved(Constants.ZONE9));
	}

	@Test
	public void aSecondDoneSendsAgainAndTheTimerStopsAfterTheLastOrOnCancel() throws Exception {
		host("1");
		Zone z = start(Zone.class, new Intent().putExtra("array", Constants.arrayen));
		type(z, R.id.menuselecter11, "Front door");
		done(z);
		assertTimerSms("Zone 1:Front door");
		// Once the only changed zone is sent, the timer is cancelled; a second Done on the same
		// screen still sends.
		assertStopped(z.timer);
		type(z, R.id.menuselecter11, "Back door");
		done(z);
		assertTimerSms("Zone 1:Back door");

		z = zones();
		assertTimerSms("Zone 1:Front door");
		// Cancel with Zone 3 still pending opens the menu and stops the timer.
		z.findViewById(R.id.cancel).performClick();
		assertStarted(MainMemu.class);
		assertStopped(z.timer); // Zone 3 is not sent from the menu
	}

	@Test
	public void tagNamesGoInOneSmsOrOnePerNameByLanguageAndAreSaved() throws Exception {
		host("1");
		names();
		// Under language 1 all names go in one SMS at once.
		assertSms(MESSAGE.CChangeRFIDNoticeSMS_en + "Anna \r\n2.Ben \r\n3. \r\n4.");
		assertEquals("Anna", saved(Constants.ITEM1));
		assertEquals("Ben", text(start(UserName.class), R.id.rfid2));

		db.UPDATE("language", "33", HOST);
		UserName u = start(UserName.class);
		type(u, R.id.rfid1, "Anne");
		done(u);
		// Under 33 each changed name goes in its own SMS through the timer; only rfid1 changed.
		assertTimerSms(MESSAGE.Username_fr(1) + "Anne"); // only the changed one
		assertStopped(u.timer);

		type(u, R.id.rfid1, "Annie");
		type(u, R.id.rfid3, "A tag name of 31 characters....");
		// One name that is too long refuses the whole Done, so Annie is not saved.
		done(u);
		assertEquals(Constants.UserOut_fr, ShadowToast.getTextOfLatestToast());
		assertNothingStarted();
		assertEquals("Anne", saved(Constants.ITEM1));
	}

	@Test
	public void volumeAndRingingTimeGoInOneSmsByLanguageAndAreSaved() {
		host("1");
		VolAndTime v = start(VolAndTime.class);
		assertEquals("Volume:High", text(v, R.id.textview));
		done(v);
		// The defaults are High, sent as 2, and ringing time 5.
		assertSms(MESSAGE.CAlarmVolSMS_en + "2" + MESSAGE.CAlarmRingingTimeSMS_en + "5");
		v = start(VolAndTime.class);
		((WheelView) v.findViewById(R.id.vol)).setCurrentItem(1);
		((WheelView) v.findViewById(R.id.min)).setCurrentItem(2);
		// Wheel item 1 is Low, sent as "1"; min item 2 gives "3" in the SMS and in RINGTIME.
		assertEquals("Volume:Low", text(v, R.id.textview));
		done(v);
		assertSms(MESSAGE.CAlarmVolSMS_en + "1" + MESSAGE.CAlarmRingingTimeSMS_en + "3");
		assertEquals("Low", saved(Constants.VOLUNM));
		assertEquals("3", saved(Constants.RINGTIME));
		assertEquals(1, ((WheelView) start(VolAndTime.class).findViewById(R.id.vol)).getCurrentItem());

		db.UPDATE("language", "49", HOST);
		done(start(VolAndTime.class));
		assertSms(MESSAGE.CAlarmVolSMS_de + "1" + MESSAGE.CAlarmRingingTimeSMS_de + "3");
	}

	/** Collects the SMS sent until there are n. */
	private Set<String> sms(int n, long ms) throws InterruptedException {
		Set<String> got = new HashSet<>();
		waitFor(ms, () -> {
			// Each poll drains every pending intent, and each one must go to the host's number.
			for (Intent i = next(); i != null; i = next()) {
				assertEquals("smsto:" + NUMBER, i.getDataString());
				got.add(i.getStringExtra("sms_body"));
			}
			// With n = 0 and 0 ms it returns at once with whatever is pending.
			return got.size() >= n;
		});
		return got;
	}

	@Test
	public void furtherMessagesFollowThirtySecondsApart() throws Exception {
		long first = System.currentTimeMillis();
		// Under 33 names and volume are split over two SMS; the language then changes to 1 for
		// zones and numbers.
		host("33");
		names();
		done(start(VolAndTime.class));
		db.UPDATE("language", "1", HOST);
		zones();
		StoreNumber s = numbers();
		// The four first parts arrive at once.
		assertEquals(Set.of("Badge RFID 1:Anna", MESSAGE.CAlarmVolSMS_fr + "2", "Zone 1:Front door", TEL), sms(4, 2000));
		type(s, R.id.phone1, "0633");
		type(s, R.id.phone2, "0644");
		done(s); // in place of what the first Done had left to send
		long last = System.currentTimeMillis();
		String tel = TEL.replace("0611", "0633"), sms = SMS.replace("0622", "0644");
		// The second Done sends its own first part at once, the new TEL list.
		assertEquals(Set.of(tel), sms(1, 2000));
		assertEquals(null, saved(Constants.RINGTIME)); // saved after the second

		// Sleeps until 29 s after the first sends; Thread.sleep throws IllegalArgumentException if
		// the steps before took longer than that.
		Thread.sleep(first + 29000 - System.currentTimeMillis());
		assertEquals(Set.of(), sms(0, 0));
		// Within 32 s of the second Done the four second parts come, with the SMS list from the
		// second Done, not the first.
		assertEquals(Set.of("Badge RFID 2:Ben", MESSAGE.CAlarmRingingTimeSMS_fr + "5", "Zone 3:Garage", sms),
				sms(4, last + 32000 - System.currentTimeMillis()));
		assertEquals("5", saved(Constants.RINGTIME));
	}
}
