/*
 * Drives the add-camera screens end to end under Robolectric, against simulated TUTK cameras
 * registered through SimCamera. Each child screen is built from the intent its parent started for
 * a result. That intent is kept in startedWith so that giveBack can later hand the child's result
 * code and data back to the same parent, innermost screen first. The phone's Wi-Fi name is set
 * through the shadow WifiManager before the last step is built, because that step acts on it.
 * After the main screen is restarted, the saved list is read back, and the new entry must reach
 * video state 118 with one session on its simulated camera.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltazo.ip116.activity.AddFinalActivity;
import com.meltazo.ip116.activity.AddOne;
import com.meltazo.ip116.activity.AddThree;
import com.meltazo.ip116.activity.AddTwo;
import com.meltazo.ip116.activity.QRCodeCaptureActivity;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.module.AES;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.tutk.IOTC.SimCamera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.HashMap;
import java.util.Map;

/** Adding a camera: the wizard on the camera's access point, and by QR code. */
public class AddCameraTest extends CameraTestBase {
	/**
	 * A uid other than UID1 and UID2, registered with the simulator only in the tests that add it.
	 */
	private static final String NEW_UID = "BBBBBBBBBBBBBBBBBBB3";

	/** The phone joins a Wi-Fi network. */
	private static void phoneOn(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The shadow lets the SSID be set directly; callers pass it in quotes, the way WifiInfo
		// reports a UTF-8 network name.
		shadowOf(info).setSSID(ssid);
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(info);
	}

	/**
	 * Maps each child built by next to the exact intent that started it, because receiveResult
	 * needs that intent to match the parent's pending request.
	 */
	private final Map<Activity, Intent> startedWith = new HashMap<Activity, Intent>();

	/** The screen `from` started for a result: checks its class and builds it. */
	private <T extends Activity> T next(Activity from, Class<T> c) {
		// This consumes the parent's next start for a result, so successive calls walk down the
		// wizard; the class check fails at once if a different screen was started.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(c.getName(), started.intent.getComponent().getClassName());
		T child = Robolectric.buildActivity(c, started.intent).setup().get();
		startedWith.put(child, started.intent);
		return child;
	}

	/** The result `child` finished with goes back to `parent`. */
	private void giveBack(Activity parent, Activity child) {
		// The child must already be finishing; receiveResult then runs the parent's
		// onActivityResult with the child's result code and data.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(startedWith.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private AddFinalActivity addFinal() {
		// Builds the last step directly, with no intent and none of the earlier screens, for tests
		// that only need that step.
		return Robolectric.buildActivity(AddFinalActivity.class).setup().get();
	}

	/** The camera found on the access point; its password entered, its Wi-Fi list shown, "Office" picked. */
	private static void pickOffice(AddFinalActivity add, SimCamera cam) {
		TextView uid = (TextView) add.findViewById(R.id.tv_deviceId);
		// The device id fills in asynchronously once the search finds the simulated camera, so its
		// text is polled; endsWith allows a prefix before the uid.
		waitFor("camera found", () -> uid.getText().toString().endsWith(cam.uid));
		((EditText) add.findViewById(R.id.et_device_pass)).setText(cam.password);
		add.findViewById(R.id.getlistbutton).performClick();
		ListView wifi = (ListView) add.findViewById(R.id.lv_wifilist);
		waitFor("wifi list", () -> wifi.getAdapter() != null);
		// The simulated camera offers two networks, and tapping position 1 must copy its name,
		// Office, into the Wi-Fi name field; getView builds a row to pass to the click.
		assertEquals(2, wifi.getAdapter().getCount());
		wifi.performItemClick(wifi.getAdapter().getView(1, null, wifi), 1, 1);
		assertEquals("Office", ((EditText) add.findViewById(R.id.et_device_wifiname)).getText().toString());
	}

	@Test
	public void wizardSetsTheCameraWifiSavesItAndTheListConnects() {
		start(UID1, "abc123");
		SimCamera.get(UID1).onLan = false; // at home; the new camera's access point has only itself
		SimCamera cam = SimCamera.add(NEW_UID, "new123");
		// On the access point name from Constant the last step searches for a camera; on any other
		// network it shows the set_ap_module dialog instead, as lastStepTellsWhatIsWrong checks.
		phoneOn("\"" + Constant.AP_NAME + "\"");
		waitFor("connected", () -> camera(0).getVideoState() == 118);

		main.findViewById(R.id.lay_add_new).performClick();
		// Paused and stopped as if covered by the wizard; the later restart and resume make it
		// read the saved list again.
		controller.pause().stop();
		AddOne one = next(main, AddOne.class);
		one.findViewById(R.id.iv_down_one).performClick();
		assertEquals(com.demo.MeltaZo.R.anim.slide_in_from_down, shadowOf(one).getPendingTransitionEnterAnimationResourceId());
		AddTwo two = next(one, AddTwo.class);
		two.findViewById(R.id.iv_down_two).performClick();
		AddThree three = next(two, AddThree.class);
		three.findViewById(R.id.iv_down_three).performClick();
		AddFinalActivity add = next(three, AddFinalActivity.class);

		pickOffice(add, cam);
		((EditText) add.findViewById(R.id.et_device_wifipass)).setText("officepass");
		add.findViewById(R.id.btn_add_ok).performClick();
		// Both parts are required: a second saved camera and a dialog, so the wait does not pass
		// on the list alone.
		waitFor("saved", () -> FileUtils.getCameraList().size() == 2 && ShadowDialog.getLatestDialog() != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals(add.getString(R.string.add_success), ((TextView) done.findViewById(R.id.tv_add_result)).getText().toString());
		done.findViewById(R.id.btn_right_button).performClick();

		// The simulated camera now reports Office and holds no session, so the wizard has sent the
		// network and let go of the camera.
		assertEquals("Office", cam.currentWifi);
		assertEquals(0, cam.sessionCount());
		// Results return innermost first, each child to the screen that started it, ending at the
		// main screen.
		giveBack(three, add);
		giveBack(two, three);
		giveBack(one, two);
		giveBack(main, one);
		controller.restart().resume();
		Camera added = camera(1);
		assertEquals(NEW_UID, added.getDeviceId());
		assertEquals("new123", added.getDevicePassword());
		// Cam01 comes from the add flow, not from start, which names its cameras Cam0 and Cam1.
		assertEquals("Cam01", added.getDeviceName());
		waitFor("new camera connected", () -> added.getVideoState() == 118 && cam.sessionCount() == 1);
	}

	@Test
	public void qrCodeAddsTheCameraAndTheListConnects() throws Exception {
		start(UID1, "abc123");
		SimCamera cam = SimCamera.add(NEW_UID, "qr1234");
		main.findViewById(R.id.lay_qr_add).performClick();
		controller.pause().stop();
		QRCodeCaptureActivity scan = next(main, QRCodeCaptureActivity.class);
		// The scanner must be started with type extra 2563; 0 is only the fallback when the extra
		// is missing.
		assertEquals(2563, scan.getIntent().getIntExtra("type", 0));

		// the phone's camera sees the code the camera's owner shared (DeviceSetActivity's text)
		showQrCode(scan, AES.encrypt("CG_" + NEW_UID + "_qr1234_Garden"));
		// The scanner must finish with result code 2817 once it reads the code. The saved camera
		// must then carry the three underscore-separated parts after CG_: uid, qr1234 as password,
		// and Garden as name.
		assertEquals(2817, shadowOf(scan).getResultCode());
		giveBack(main, scan);
		controller.restart().resume();

		Camera added = camera(1);
		assertEquals(NEW_UID, added.getDeviceId());
		assertEquals("qr1234", added.getDevicePassword());
		assertEquals("Garden", added.getDeviceName());
		waitFor("new camera connected", () -> added.getVideoState() == 118 && cam.sessionCount() == 1);
	}

	@Test
	public void lastStepTellsWhatIsWrong() {
		// Off the access point the dialog appears as the screen is built, and its left button
		// closes the screen.
		phoneOn("\"HomeNet\"");
		AddFinalActivity add = addFinal();
		Dialog noAp = ShadowDialog.getLatestDialog();
		assertEquals(add.getString(R.string.set_ap_module), ((TextView) noAp.findViewById(R.id.tv_add_result)).getText().toString());
		noAp.findViewById(R.id.btn_left_button).performClick();
		assertTrue(add.isFinishing());

		phoneOn("\"" + Constant.AP_NAME + "\""); // but no camera answers there
		AddFinalActivity none = addFinal();
		// No camera is registered in this test, so the search ends in the operate_failed toast.
		waitFor("search", () -> none.getString(R.string.operate_failed).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) none.findViewById(R.id.et_device_pass)).setText("12345");
		none.findViewById(R.id.getlistbutton).performClick();
		// A five-character password draws the pass_length dialog when the Get list button is
		// pressed.
		assertEquals(none.getString(R.string.pass_length),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_result)).getText().toString());
	}

	@Test
	public void addingAListedCameraAgainClosesItsOwnSessionOnly() {
		start(UID1, "abc123", UID2, "abc123");
		waitFor("connected", () -> camera(0).getVideoState() == 118 && camera(1).getVideoState() == 118);
		int n = camera(0).getSessionId() > 0 ? 0 : 1; // not the first session
		SimCamera cam = SimCamera.get(camera(n).getDeviceId()), other = SimCamera.get(camera(1 - n).getDeviceId());
		// As in the wizard test, the other camera is taken off the LAN, leaving only cam to be
		// found on the access point.
		other.onLan = false;
		page(n).findViewById(R.id.btn_play).performClick();
		// cam is made to play first, reaching state 111, so that it holds a session when the last
		// step finds it.
		waitFor("playing", () -> camera(n).getVideoState() == 111);
		phoneOn("\"" + Constant.AP_NAME + "\"");
		main.findViewById(R.id.lay_add_new).performClick();
		controller.pause().stop();
		pickOffice(addFinal(), cam);
		// The other camera keeps its one session, and cam still counts exactly one, not two.
		assertEquals(1, other.sessionCount());
		assertEquals(1, cam.sessionCount());
	}
}
