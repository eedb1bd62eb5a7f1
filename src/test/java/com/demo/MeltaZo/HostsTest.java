/*
 * Tests the host list (ShowEdit) and the host form (EditAccount) under Robolectric, against the DB
 * rows and prefs they leave. Rows are read from the ListView's laid-out children, so they exist
 * only after start's setup. okDialog presses the positive button of the latest AlertDialog and
 * idles the main looper, so the work that the click posts has run before the next assert. The edit
 * button switches the list: outside edit mode a tap opens the host's MainMemu, and in edit mode a
 * tap opens EditAccount and a long press asks to delete.
 */
package com.demo.MeltaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.ChuanGo.EditAccount;
import com.meltazo.ip116.CameraTestBase;
import com.meltazo.ip116.activity.IntroHelpActivity;
import com.meltazo.ip116.activity.QRCodeCaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The host list (ShowEdit) and adding or editing a host (EditAccount). */
public class HostsTest extends DemoTestBase {

	private static View row(ShowEdit a, int i) {
		// getChildAt counts laid-out child views, so i is a position on screen; with two rows it
		// equals the list position.
		return ((ListView) a.findViewById(R.id.menuselect)).getChildAt(i);
	}

	private static String name(ShowEdit a, int i) {
		return ((TextView) row(a, i).findViewById(R.id.menuselecter)).getText().toString();
	}

	private static void okDialog() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so that anything the click posted is done.
		idle();
	}

	@Test
	public void theListOpensAHostsMenuOrEditsAndDeletesIt() {
		// HOST is saved before Office, and the list shows the rows in that order.
		host("1");
		db.insert("Office", "+3300000002");
		ShowEdit a = start(ShowEdit.class);
		ListView list = a.findViewById(R.id.menuselect);
		assertEquals(2, list.getChildCount());
		assertEquals(HOST, name(a, 0));
		assertEquals("Office", name(a, 1));

		// Outside edit mode a tap opens MainMemu for that host, makes it the current host in
		// filename.name and closes the list.
		list.performItemClick(row(a, 1), 1, 1);
		Intent menu = assertStarted(MainMemu.class);
		assertEquals("Office", menu.getStringExtra("account"));
		assertEquals("Office", prefs("filename").getString("name", ""));
		assertTrue(a.isFinishing());

		a = start(ShowEdit.class);
		list = a.findViewById(R.id.menuselect);
		// The listener is called directly; outside edit mode it shows no dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, row(a, 0), 0, 0);
		assertEquals(null, ShadowAlertDialog.getLatestDialog()); // not in edit mode
		a.findViewById(R.id.edit).performClick();
		assertEquals("Done", text(a, R.id.edit));
		list.performItemClick(row(a, 1), 1, 1);
		Intent edit = assertStarted(EditAccount.class);
		assertEquals("Office", edit.getStringExtra("account"));
		// An "editaccount" extra of "1" opens the form on an existing host.
		assertEquals("1", edit.getStringExtra("editaccount"));

		list.getOnItemLongClickListener().onItemLongClick(list, row(a, 0), 0, 0);
		// Confirming the delete of row 0 removes HOST: its number reads "", and Office is what
		// Hostname returns.
		okDialog();
		assertEquals("", saved("host_number"));
		assertEquals("Office", db.Hostname());
	}

	@Test
	public void buttonsOpenThePasswordPageAndTheCamerasAndBackExits() {
		ShowEdit a = start(ShowEdit.class);
		// With no host saved, the edit button is hidden.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.edit).getVisibility()); // no host yet
		a.findViewById(R.id.EnterIP116).performClick();
		// The first EnterIP116 click shows the intro; on page 3, intro_start goes on to
		// MainActivity, and a second click goes there directly.
		IntroHelpActivity intro = start(IntroHelpActivity.class, assertStarted(IntroHelpActivity.class)); // the first time
		((ViewPager) intro.findViewById(R.id.vp_help)).setCurrentItem(3);
		intro.findViewById(R.id.intro_start).performClick();
		assertStarted(com.meltazo.ip116.activity.MainActivity.class);
		a.findViewById(R.id.EnterIP116).performClick();
		assertStarted(com.meltazo.ip116.activity.MainActivity.class);
		a.findViewById(R.id.editpassword).performClick();
		assertStarted(Passwordison.class);

		a = start(ShowEdit.class);
		// Back only asks; the list finishes after OK.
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

		// Empty fields give the message toast.
		a.findViewById(R.id.done).performClick();
		assertEquals(app.getString(R.string.message), ShadowToast.getTextOfLatestToast());
		type(a, R.id.enterhost, HOST);
		type(a, R.id.enterhostno, "+3399");
		a.findViewById(R.id.done).performClick();
		// A taken name is refused with hostnameexists, and a new name with a taken number with
		// hostnoexists.
		assertEquals(app.getString(R.string.hostnameexists), ShadowToast.getTextOfLatestToast());
		type(a, R.id.enterhost, "Shop");
		type(a, R.id.enterhostno, NUMBER);
		a.findViewById(R.id.done).performClick();
		assertEquals(app.getString(R.string.hostnoexists), ShadowToast.getTextOfLatestToast());
		type(a, R.id.enterhostno, "+3399");
		a.findViewById(R.id.done).performClick();
		// With both new, the list is started again and the row is saved under Shop.
		assertStarted(ShowEdit.class);
		assertEquals("+3399", db.STATUE("host_number", "Shop"));
	}

	@Test
	public void editingAHostKeepsItsRowAndTheScannedCodeIsKept() throws Exception {
		host("1");
		// The form opens filled from HOST's row.
		EditAccount a = start(EditAccount.class, new Intent().putExtra("account", HOST).putExtra("editaccount", "1"));
		assertEquals("Edit host", text(a, R.id.account));
		assertEquals(NUMBER, text(a, R.id.enterhostno));

		a.findViewById(R.id.add03Button).performClick();
		// add03Button asks for a scan with request code 0.
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(0, scan.requestCode);
		QRCodeCaptureActivity scanner = start(QRCodeCaptureActivity.class, scan.intent);
		CameraTestBase.showQrCode(scanner, "G105ABC12A1234");
		assertTrue(scanner.isFinishing());
		// The scanner's result code and intent are handed back as onActivityResult would receive
		// them.
		shadowOf(a).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("G105ABC12A1234", text(a, R.id.add03Text));

		type(a, R.id.enterhost, "Flat");
		a.findViewById(R.id.done).performClick();
		assertStarted(ShowEdit.class);
		// Renaming keeps the row, so the number is now found under Flat.
		assertEquals(NUMBER, db.STATUE("host_number", "Flat"));
		// The scanned code is also kept in the AppQrcode prefs.
		assertEquals("G105ABC12A1234", prefs("AppQrcode").getString("qrcode", ""));
		assertFalse(prefs("AppQrcode").getBoolean("TimerIsOK", true)); // the gate stays closed
	}
}
