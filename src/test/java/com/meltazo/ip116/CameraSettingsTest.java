/*
 * Exercises the settings screen of one of two saved cameras and the screens it opens. settings()
 * saves both cameras and waits for both to connect. It then picks index n and its simulated camera
 * cam, sets that camera's authority flag, taps the page's settings icon and builds the started
 * screen. n and cam are fields read by the checks that follow. Each test compares what the UI
 * shows with what the SimCamera holds: clock, update count, QR text, Wi-Fi, video quality and
 * orientation, and password. Results arrive asynchronously, so most checks poll with waitFor.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.MeltaZo.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltazo.ip116.activity.DeviceChangePassActivity;
import com.meltazo.ip116.activity.DeviceSetActivity;
import com.meltazo.ip116.activity.DeviceVideoSetActivity;
import com.meltazo.ip116.activity.DeviceWifiManageActivity;
import com.meltazo.ip116.module.AES;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.utils.FileUtils;
import com.tutk.IOTC.SimCamera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The settings of the camera of two whose session is not the first one (id > 0). */
public class CameraSettingsTest extends CameraTestBase {
	/**
	 * Index in the saved list of the camera under test, and its simulated counterpart; both are
	 * set by settings(), which every test calls first.
	 */
	private int n;
	private SimCamera cam;

	private DeviceSetActivity settings(boolean authority) {
		start(UID1, "abc123", UID2, "abc123");
		waitFor("connected", () -> camera(0).getVideoState() == 118 && camera(1).getVideoState() == 118);
		// The camera with a session id above zero is used, so the first session is never the one
		// tested; if both ids are above zero, camera 0 is chosen.
		n = camera(0).getSessionId() > 0 ? 0 : 1;
		cam = SimCamera.get(camera(n).getDeviceId());
		// With authority false the protected rows become unclickable, as the delete test checks.
		camera(n).setAuthority(authority);
		page(n).findViewById(R.id.iv_device_set).performClick();
		controller.pause().stop();
		return (DeviceSetActivity) open(main, DeviceSetActivity.class);
	}

	/** The screen `from` started: checks its class and builds it. */
	private static Activity open(Activity from, Class<? extends Activity> c) {
		// Consumes the next plain start, unlike AddCameraTest's next, which reads starts for a
		// result.
		android.content.Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void waitForToast(int text) {
		waitFor("toast", () -> Meltazo.getInstance().getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void back(Activity a) {
		// Back is sent as a key-down straight to onKeyDown, and the screen must finish on it; the
		// settings screen keeps the typed name on the way out, as the rename check shows.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsSyncTheClockUpdateShareAsQrRenameAndShowTheUid() throws Exception {
		DeviceSetActivity set = settings(true);
		// The uid stays hidden through nine taps on the click area and must show after the tenth;
		// visibility is checked before each tap.
		for (int i = 0; i < 10; i++) {
			assertEquals(View.INVISIBLE, set.findViewById(R.id.device_id).getVisibility());
			set.findViewById(R.id.click_view).performClick();
		}
		assertEquals("UID:  " + cam.uid, text(set, R.id.device_id));
		assertEquals(View.VISIBLE, set.findViewById(R.id.device_id).getVisibility());

		set.findViewById(R.id.ly_syn_time).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_left_button);
		// The date is packed as the two-digit year times 10000, plus the month times 100, plus the
		// day; Calendar months count from 0, hence the + 1.
		waitFor("clock set", () -> cam.date != 0);
		Calendar now = Calendar.getInstance();
		assertEquals((now.get(Calendar.YEAR) % 100) * 10000 + (now.get(Calendar.MONTH) + 1) * 100
				+ now.get(Calendar.DAY_OF_MONTH), cam.date);
		int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		// The time is packed as hhmmss: 140509 splits into 14, 5 and 9, giving 14*3600 + 5*60 + 9
		// = 50709 seconds, which may differ from the phone's clock by up to 5.
		assertEquals(seconds, cam.time / 10000 * 3600 + cam.time / 100 % 100 * 60 + cam.time % 100, 5);
		// The four-digit year comes from the phone's calendar, because cam.date keeps only two
		// digits of it.
		assertEquals(String.format("%02d%02d%02d%02d%d.%02d", cam.date / 100 % 100, cam.date % 100, cam.time / 10000,
				cam.time / 100 % 100, now.get(Calendar.YEAR), cam.time % 100), cam.timeText); // MMDDhhmmYYYY.ss
		waitForToast(R.string.operate_success);

		set.findViewById(R.id.ly_remote_update).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_left_button);
		// Confirming the update dialog must send exactly one update request to the camera.
		waitFor("update started", () -> cam.updates == 1);

		set.findViewById(R.id.btn_device_qr).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.iv_qr_save_local);
		// Saving from the QR dialog writes a JPEG named after the uid under DCIM/IP116 in public
		// external storage.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IP116/QR_" + cam.uid + ".jpg");
		Bitmap qr = BitmapFactory.decodeFile(saved.getPath());
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// The saved image is decoded with ZXing: the ARGB pixels become a luminance source,
		// HybridBinarizer turns it into a binary bitmap, and QRCodeReader returns the text.
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		// The decrypted text joins CG_, the uid, the password and the name start gave, Cam plus n,
		// with underscores.
		assertEquals("CG_" + cam.uid + "_abc123_Cam" + n, AES.decrypt(code));

		((EditText) set.findViewById(R.id.et_camera_name)).setText("Porch");
		back(set);
		setStatic(FileUtils.class, "cameras", null); // read back from the file
		// The cached list was cleared just above, so Porch here was read back from storage.
		assertEquals("Porch", camera(n).getDeviceName());
	}

	@Test
	public void deleteTakesTheCameraOutAndASharedCameraKeepsItsSettings() {
		DeviceSetActivity set = settings(false);
		// Without authority the Wi-Fi, password, clock, QR and update rows are all unclickable,
		// and the password label takes the device_set_unable color.
		for (int id : new int[] { R.id.ly_wifi_manage, R.id.ly_change_pass, R.id.ly_syn_time, R.id.btn_device_qr,
				R.id.ly_remote_update })
			assertFalse(set.findViewById(id).isClickable());
		assertEquals(set.getResources().getColor(R.color.device_set_unable),
				((TextView) set.findViewById(R.id.tv_change_pass)).getCurrentTextColor());

		// Kept to check that the remaining camera is the other one.
		String other = camera(1 - n).getDeviceId();
		set.findViewById(R.id.ly_delete_camera).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_left_button);
		assertTrue(set.isFinishing());
		// Confirming the delete finishes settings and leaves the simulated camera with no open
		// session.
		assertEquals(0, cam.sessionCount());
		controller.restart().resume();
		assertEquals(1, FileUtils.getCameraList().size());
		assertEquals(other, camera(0).getDeviceId());
		ListView pages = (ListView) main.findViewById(R.id.lv_devicelist_ll);
		// The adapter's count includes header and footer rows, so they are subtracted to count
		// camera pages; one must remain.
		assertEquals(1, pages.getAdapter().getCount() - pages.getHeaderViewsCount() - pages.getFooterViewsCount());
	}

	private DeviceWifiManageActivity wifi() {
		DeviceSetActivity set = settings(true);
		// Set before the Wi-Fi screen opens, so that screen must show HomeNet as the current
		// network.
		cam.currentWifi = "HomeNet";
		set.findViewById(R.id.ly_wifi_manage).performClick();
		DeviceWifiManageActivity w = (DeviceWifiManageActivity) open(set, DeviceWifiManageActivity.class);
		ListView list = (ListView) w.findViewById(R.id.lv_wifilist);
		waitFor("wifi list", () -> list.getAdapter() != null);
		assertEquals("HomeNet", text(w, R.id.tv_current_wifi));
		assertEquals(1, list.getAdapter().getCount());
		// The list holds one entry, and tapping it opens the password dialog naming Office.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("Office", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_wifi)).getText().toString());
		// The dialog stays open for the caller, which types a password with setWifiPassword.
		return w;
	}

	private static void setWifiPassword(String password) {
		// Acts on the latest dialog, which must be the one wifi() opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_set_wifipass)).setText(password);
		click(d, R.id.btn_ok);
	}

	@Test
	public void wifiListMarksTheCurrentNetworkAndSetsTheChosenOne() {
		DeviceWifiManageActivity w = wifi();
		setWifiPassword("officepass");
		waitForToast(R.string.operate_success);
		// With officepass both the simulated camera and the current-network label move to Office.
		assertEquals("Office", cam.currentWifi);
		assertEquals("Office", text(w, R.id.tv_current_wifi));
	}

	@Test
	public void aRefusedWifiLeavesTheCameraWhereItWas() {
		DeviceWifiManageActivity w = wifi();
		setWifiPassword("wrongpass");
		waitForToast(R.string.operate_failed);
		// With wrongpass the failure toast shows, and both the camera and the label stay on
		// HomeNet.
		assertEquals("HomeNet", cam.currentWifi);
		assertEquals("HomeNet", text(w, R.id.tv_current_wifi));
	}

	private DeviceVideoSetActivity video(DeviceSetActivity set) {
		set.findViewById(R.id.ly_video_set).performClick();
		return (DeviceVideoSetActivity) open(set, DeviceVideoSetActivity.class);
	}

	/** Drags the wheel up past its end: its last item (or down: its first). */
	private static void dragToEnd(WheelView wheel, boolean up) {
		long t = SystemClock.uptimeMillis();
		// The three events share one time and x 10. Down at y 500 then a move to y 0 drags up, and
		// down at 0 then a move to 500 drags down; the up event ends the gesture.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, up ? 500 : 0 }, { MotionEvent.ACTION_MOVE, up ? 0 : 500 }, { MotionEvent.ACTION_UP, 0 } })
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
	}

	@Test
	public void videoQualityAndOrientationAreReadAndSetWithTheWheel() {
		DeviceSetActivity set = settings(true);
		DeviceVideoSetActivity v = video(set);
		// The progress view stops being visible once the camera's values have been read, which
		// marks the screen as ready.
		waitFor("read", () -> v.findViewById(R.id.video_pro).getVisibility() != View.VISIBLE);
		assertEquals(v.getString(R.string.middle), text(v, R.id.tv_gs_quality));
		assertEquals(v.getString(R.string.defaulted), text(v, R.id.tv_gs_flip));
		WheelView wheel = (WheelView) v.findViewById(R.id.view_wheel);
		v.findViewById(R.id.ly_video_quality).performClick();
		// With quality read as middle, the wheel opens on item 1.
		assertEquals(1, wheel.getCurrentItem());
		dragToEnd(wheel, true);
		assertEquals(v.getString(R.string.low), text(v, R.id.tv_gs_quality));
		v.findViewById(R.id.ly_video_flip).performClick();
		dragToEnd(wheel, true);
		assertEquals(v.getString(R.string.fullall), text(v, R.id.tv_gs_flip));
		v.findViewById(R.id.btn_confirm).performClick();
		// The camera receives quality 4 and orientation 3, while the preferences store 3 as
		// quality and 4 as orientation under the uid.
		waitFor("set", () -> cam.quality == 4 && cam.orientation == 3);
		waitForToast(R.string.operate_success);
		assertEquals(3, GlobalPrefs.getPreferences(v).getDeviceQuality(cam.uid));
		assertEquals(4, GlobalPrefs.getPreferences(v).getDeviceOrien(cam.uid));
		int[] rows = { R.id.ly_video_flip, R.id.ly_video_quality };
		// i / 2 picks flip for i 0 and 1 and quality for 2 and 3. i % 2 drags down on even i and
		// up on odd i, so each setting ends on its last item again.
		for (int i = 0; i < 4; i++) { // each one twice more, alone: to its first item and back to its last
			v.findViewById(rows[i / 2]).performClick();
			dragToEnd(wheel, i % 2 == 1);
			v.findViewById(R.id.btn_confirm).performClick();
			waitFor("set again", () -> v.findViewById(R.id.video_pro).getVisibility() != View.VISIBLE);
		}
		// A new video screen reads from the camera, so low and fullall here show that the last
		// confirms reached it.
		DeviceVideoSetActivity again = video(set); // reads what the camera has now
		waitFor("read again", () -> again.findViewById(R.id.video_pro).getVisibility() != View.VISIBLE);
		assertEquals(v.getString(R.string.low), text(again, R.id.tv_gs_quality));
		assertEquals(v.getString(R.string.fullall), text(again, R.id.tv_gs_flip));
	}

	@Test
	public void anOrientationNotReadShowsTheOneLastSet() {
		DeviceSetActivity set = settings(true);
		GlobalPrefs.getPreferences(set).setDeviceOrien(cam.uid, 2); // flip, set before
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Background tasks are collected in a list instead of run, so the test can run each one by
		// hand around the session closing.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		DeviceVideoSetActivity v = video(set);
		tasks.remove(0).run(); // the quality is read; then the camera closes the session
		cam.closeSessions();
		// Idling the main looper delivers the first read's result before the second task runs.
		shadowOf(Looper.getMainLooper()).idle();
		// The second read now runs against the closed session and fails.
		tasks.remove(0).run();
		waitForToast(R.string.operate_failed);
		v.findViewById(R.id.ly_video_flip).performClick();
		// With orientation 2 stored, the wheel opens on item 1.
		assertEquals(1, ((WheelView) v.findViewById(R.id.view_wheel)).getCurrentItem());
	}

	@Test
	public void aCameraNotFoundShowsTheQualityLastSet() {
		DeviceSetActivity set = settings(true);
		GlobalPrefs.getPreferences(set).setDeviceQuality(cam.uid, 1); // high, set before
		// With online false the camera is not found, so the video screen's read fails.
		cam.online = false;
		set.findViewById(R.id.ly_video_set).performClick();
		DeviceVideoSetActivity v = (DeviceVideoSetActivity) open(set, DeviceVideoSetActivity.class);
		waitForToast(R.string.operate_failed);
		assertEquals(v.getString(R.string.high), text(v, R.id.tv_gs_quality));
		v.findViewById(R.id.ly_video_quality).performClick();
		// The stored quality 1 shows as high and puts the wheel on item 0.
		assertEquals(0, ((WheelView) v.findViewById(R.id.view_wheel)).getCurrentItem());
	}

	private DeviceChangePassActivity changePassword(DeviceSetActivity set, String old, String new1, String new2) {
		set.findViewById(R.id.ly_change_pass).performClick();
		DeviceChangePassActivity p = (DeviceChangePassActivity) open(set, DeviceChangePassActivity.class);
		((EditText) p.findViewById(R.id.et_input_old_pass)).setText(old);
		((EditText) p.findViewById(R.id.et_input_new_pass)).setText(new1);
		((EditText) p.findViewById(R.id.et_confirm_new_pass)).setText(new2);
		// The fields are filled before the button press; the screen is returned so the caller can
		// check whether it finished or showed a dialog.
		p.findViewById(R.id.btn_change_ok).performClick();
		return p;
	}

	@Test
	public void passwordIsChangedOnTheCameraAndTheListPlaysWithIt() {
		DeviceSetActivity set = settings(true);
		DeviceChangePassActivity p = changePassword(set, "abc123", "new789", "new789");
		// Finishing marks the change as done; by then the simulated camera and the saved list must
		// both hold new789.
		waitFor("changed", p::isFinishing);
		assertEquals("new789", cam.password);
		assertEquals("new789", camera(n).getDevicePassword());
		back(set);
		controller.restart().resume();
		// Back on the list, the camera's old sessions must close, and play must reach state 111
		// again with the new password.
		waitFor("sessions closed", () -> cam.sessionCount() == 0);
		page(n).findViewById(R.id.btn_play).performClick();
		waitFor("playing", () -> camera(n).getVideoState() == 111);
	}

	@Test
	public void wrongOldPasswordOrUnlikeNewOnesChangeNothing() {
		DeviceSetActivity set = settings(true);
		// Three refusals in turn: a wrong old password, new passwords that differ, and a
		// five-character new one, the last shown in the pass_length dialog.
		DeviceChangePassActivity p = changePassword(set, "000000", "new789", "new789");
		waitForToast(R.string.old_pass_wrong);
		p = changePassword(set, "abc123", "new789", "new780");
		waitForToast(R.string.pass_not_equal);
		p = changePassword(set, "abc123", "new78", "new78");
		assertEquals(p.getString(R.string.pass_length),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_result)).getText().toString());
		// After all three, the screen stays open and the simulated camera keeps abc123.
		assertFalse(p.isFinishing());
		assertEquals("abc123", cam.password);
		set.findViewById(R.id.ly_syn_time).performClick(); // the camera's channel open
		click(ShadowDialog.getLatestDialog(), R.id.btn_left_button);
		waitForToast(R.string.operate_success);
		cam.password = "other1"; // changed elsewhere: the camera refuses
		changePassword(set, "abc123", "new789", "new789");
		waitForToast(R.string.operate_failed);
		// The refused change leaves the saved password as it was.
		assertEquals("abc123", camera(n).getDevicePassword());
	}
}
