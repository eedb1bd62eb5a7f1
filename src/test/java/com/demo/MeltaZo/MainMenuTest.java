/*
 * Tests MainMemu, the menu of one host: taps on command views give SMS intents to the host,
 * entries start their settings screens, and the language and the ViewPager page are kept between
 * starts. Some entries act in OnTouchListeners and are driven with touch instead of performClick.
 * Entries that are not on the current page need the ViewPager moved first.
 */
package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.meltazo.e5_wifi.WelcomeActivity;

import com.meltazo.ip116.preference.GlobalPrefs;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu of a host (MainMemu): three pages of commands sent by SMS and the settings screens. */
public class MainMenuTest extends DemoTestBase {

	@Test
	public void commandsAreSentToTheHostAndTheArmStateIsSaved() {
		host("1");
		MainMemu m = start(MainMemu.class);
		m.findViewById(R.id.layout1).performClick();
		// Arm sends "1", saves ARM "1" and shows its check mark.
		assertSms("1");
		assertEquals("1", saved(Constants.ARM));
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout1_choose).getVisibility());
		m.findViewById(R.id.layout2).performClick();
		assertSms("2");
		m.findViewById(R.id.layout3).performClick();
		// Disarm sends "0" and moves the mark to layout3.
		assertSms("0");
		assertEquals("0", saved(Constants.ARM));
		assertEquals(View.GONE, m.findViewById(R.id.layout1_choose).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout3_choose).getVisibility());

		touch(m.findViewById(R.id.voicelayout));
		// These two views respond only to touch.
		assertSms("4");
		touch(m.findViewById(R.id.monitorlayout));
		assertSms("3");
		m.findViewById(R.id.SearchButton).performClick();
		assertSms("00");
		m.findViewById(R.id.deleterfid).performClick();
		// deleterfid only asks; "22" goes out after OK.
		assertNothingStarted();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertSms("22");

		m = start(MainMemu.class); // the arm state is shown again
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout3_choose).getVisibility());
	}

	@Test
	public void entriesOpenTheSettingsScreensAndTheOtherParts() {
		host("33");
		MainMemu m = start(MainMemu.class);
		int[] ids = { R.id.storeno, R.id.reminder, R.id.onecard, R.id.username, R.id.delaytime, R.id.volandtime,
				R.id.password, R.id.alonedelay };
		Class<?>[] screens = { StoreNumber.class, RFID.class, OneCard.class, UserName.class, Delay.class,
				VolAndTime.class, Password.class, AloneDelay.class };
		// Each id is paired with its screen by index; from index 3 on, the entries are on the last
		// page.
		for (int i = 0; i < ids.length; i++) {
			if (i == 3) // the last page
				((ViewPager) m.findViewById(R.id.guidePages)).setCurrentItem(2);
			touch(m.findViewById(ids[i]));
			assertStarted(screens[i]);
		}
		touch(m.findViewById(R.id.changezonename));
		// The Zone names array follows the host's language.
		assertEquals("Alarme de la zone1", assertStarted(Zone.class).getStringArrayExtra("array")[0]);
		((ViewPager) m.findViewById(R.id.guidePages)).setCurrentItem(1);
		touch(m.findViewById(R.id.language));
		assertStarted(Language.class);
		// Opening Language closes the menu.
		assertTrue(m.isFinishing());
		// the timers sit behind the TimerIsOK gate, which stays closed
		assertEquals(View.GONE, m.findViewById(R.id.nulllayout).getVisibility());

		m = start(MainMemu.class);
		// With the intro marked as seen, settingquery goes straight to MainActivity.
		GlobalPrefs.getPreferences(app).putLoginShowIntro(true); // the intro seen before
		m.findViewById(R.id.settingquery).performClick();
		assertStarted(com.meltazo.ip116.activity.MainActivity.class);
		m.findViewById(R.id.settinge5wifi).performClick();
		assertStarted(WelcomeActivity.class);
		m.findViewById(R.id.back).performClick();
		assertStarted(ShowEdit.class);
	}

	@Test
	public void theLanguageComesFromThePhoneFirstAndThePageIsRemembered() {
		// With no saved language the phone's locale decides: GERMANY gives 49 and a "choose" of 4.
		Locale.setDefault(Locale.GERMANY);
		host(null);
		MainMemu m = start(MainMemu.class);
		assertEquals("49", saved("language"));
		assertEquals(4, prefs(HOST).getInt("choose", -1));
		Locale.setDefault(Locale.FRANCE);
		start(MainMemu.class);
		assertEquals("49", saved("language")); // only the first time

		((ViewPager) m.findViewById(R.id.guidePages)).setCurrentItem(2);
		// The page is saved in filename.item and restored on the next start.
		assertEquals(2, prefs("filename").getInt("item", 0));
		m = start(MainMemu.class);
		assertEquals(2, ((ViewPager) m.findViewById(R.id.guidePages)).getCurrentItem());
		assertNull(next());
	}
}
