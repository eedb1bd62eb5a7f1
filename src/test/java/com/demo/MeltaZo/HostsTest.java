package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.ChuanGo.EditAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The host list (ShowEdit) and adding or editing a host (EditAccount). */
public class HostsTest extends DemoTestBase {

	private static View row(ShowEdit a, int i) {
		return ((ListView) a.findViewById(R.id.menuselect)).getChildAt(i);
	}

	private static String name(ShowEdit a, int i) {
		return ((TextView) row(a, i).findViewById(R.id.menuselecter)).getText().toString();
	}

	private static void okDialog() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void theListOpensAHostsMenuOrEditsAndDeletesIt() {
		host("1");
		db.insert("Office", "+3300000002");
		ShowEdit a = start(ShowEdit.class);
		ListView list = a.findViewById(R.id.menuselect);
		assertEquals(2, list.getChildCount());
		assertEquals(HOST, name(a, 0));
		assertEquals("Office", name(a, 1));

		list.performItemClick(row(a, 1), 1, 1);
		Intent menu = assertStarted(MainMemu.class);
		assertEquals("Office", menu.getStringExtra("account"));
		assertEquals("Office", prefs("filename").getString("name", ""));
		assertTrue(a.isFinishing());

		a = start(ShowEdit.class);
		list = a.findViewById(R.id.menuselect);
		list.getOnItemLongClickListener().onItemLongClick(list, row(a, 0), 0, 0);
		assertEquals(null, ShadowAlertDialog.getLatestDialog()); // not in edit mode
		a.findViewById(R.id.edit).performClick();
		assertEquals("Done", text(a, R.id.edit));
		list.performItemClick(row(a, 1), 1, 1);
		Intent edit = assertStarted(EditAccount.class);
		assertEquals("Office", edit.getStringExtra("account"));
		assertEquals("1", edit.getStringExtra("editaccount"));

		list.getOnItemLongClickListener().onItemLongClick(list, row(a, 0), 0, 0);
		okDialog();
		assertEquals("", saved("host_number"));
		assertEquals("Office", db.Hostname());
	}

	@Test
	public void buttonsOpenThePasswordPageAndTheCamerasAndBackExits() {
		ShowEdit a = start(ShowEdit.class);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.edit).getVisibility()); // no host yet
		a.findViewById(R.id.EnterIP116).performClick();
		assertStarted(com.meltazo.ip116.activity.MainActivity.class);
		a.findViewById(R.id.editpassword).performClick();
		assertStarted(Passwordison.class);

		a = start(ShowEdit.class);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		okDialog();
		assertTrue(a.isFinishing());
	}

	@Test
	public void addingAHostSavesItAndRefusesEmptyOrTakenNamesAndNumbers() {
		host("1");
		ShowEdit list = start(ShowEdit.class);
		list.findViewById(R.id.addhost).performClick();
		EditAccount a = start(EditAccount.class, assertStarted(EditAccount.class));

		a.findViewById(R.id.done).performClick();
		assertEquals(app.getString(R.string.message), ShadowToast.getTextOfLatestToast());
		type(a, R.id.enterhost, HOST);
		type(a, R.id.enterhostno, "+3399");
		a.findViewById(R.id.done).performClick();
		assertEquals(app.getString(R.string.hostnameexists), ShadowToast.getTextOfLatestToast());
		type(a, R.id.enterhost, "Shop");
		type(a, R.id.enterhostno, NUMBER);
		a.findViewById(R.id.done).performClick();
		assertEquals(app.getString(R.string.hostnoexists), ShadowToast.getTextOfLatestToast());
		type(a, R.id.enterhostno, "+3399");
		a.findViewById(R.id.done).performClick();
		assertStarted(ShowEdit.class);
		assertEquals("+3399", db.STATUE("host_number", "Shop"));
	}
}
