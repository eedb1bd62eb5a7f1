/*
 * Shared setup for the camera tests. Before each test the simulator and the app's static caches
 * are cleared, so one test never sees another's cameras, list or preferences. A test calls start
 * to save its cameras and launch MainActivity. It then polls with waitFor while background work
 * answers, and reads the list through page and camera, both indexed by camera position. After each
 * test the shared player's threads are stopped.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.meltazo.ip116.activity.MainActivity;
import com.meltazo.ip116.activity.QRCodeCaptureActivity;
import com.meltazo.ip116.activity.VideoView;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tutk.IOTC.SimCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts MainActivity on saved cameras that the simulated TUTK cameras know. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {
	/**
	 * Two uids that differ only in their last character; tests pass them to start with their
	 * passwords.
	 */
	protected static final String UID1 = "AAAAAAAAAAAAAAAAAAA1", UID2 = "AAAAAAAAAAAAAAAAAAA2";
	/**
	 * Set by start; the controller drives the main screen through pause, stop, restart and resume.
	 */
	protected ActivityController<MainActivity> controller;
	protected MainActivity main;

	@Before
	public void resetStatics() throws Exception {
		// The simulator's cameras are dropped first, so each test registers only the ones it adds.
		SimCamera.reset();
		for (Field f : Constant.class.getFields())
			if (!Modifier.isFinal(f.getModifiers()))
				f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0 : null);
		setStatic(VideoView.class, "videoView", null);
		setStatic(FileUtils.class, "cameras", null);
		setStatic(GlobalPrefs.class, "mInstance", null);
		Meltazo.userLeft = false;
		BaseActivity.isScreen = false;
		// Every media source reports a 100 ms length with no preparation delay, so players in the
		// app can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void stopPlayer() throws InterruptedException {
		// CICLE_START is set before the player threads are stopped, and the short sleep gives them
		// time to end before the next test resets the statics.
		Constant.CICLE_START = true;
		VideoView v = VideoView.getTnstance();
		v.stopVideoThread(null);
		v.stopAudioThread();
		v.stopTalkThread();
		v.stopTask();
		Thread.sleep(100);
	}

	/**
	 * Writes a static field by name through reflection, private ones included; tests pass null to
	 * drop a cache.
	 */
	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Saves the cameras (uid, password pairs; each known to the simulator with that password)
	 * and opens the camera part. */
	protected MainActivity start(String... uidPassword) {
		List<Camera> list = new LinkedList<Camera>();
		// Arguments come in pairs, so i steps by two and the pair's camera is named Cam plus i /
		// 2: Cam0, Cam1 and so on; the count must be even.
		for (int i = 0; i < uidPassword.length; i += 2) {
			SimCamera.add(uidPassword[i], uidPassword[i + 1]);
			Camera c = new Camera();
			c.setDeviceId(uidPassword[i]);
			c.setDeviceName("Cam" + i / 2);
			c.setDevicePassword(uidPassword[i + 1]);
			list.add(c);
		}
		// The list is saved before MainActivity is built, so the screen finds these cameras when
		// it is created.
		FileUtils.saveCameraList(list);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		return main;
	}

	/** Runs the main looper until the condition holds (background threads are real). */
	/** Shows text as a QR code to the scanner's camera: one NV21 preview frame through the shadow camera. */
	public static void showQrCode(QRCodeCaptureActivity scan, String text) throws Exception {
		// The scanner's private camera is read by reflection to get the preview size.
		android.hardware.Camera phoneCamera = ReflectionHelpers.getField(scan, "camera");
		android.hardware.Camera.Size size = phoneCamera.getParameters().getPreviewSize();
		// The code is a square, height by height, drawn at the left of each preview row.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		// An NV21 frame holds width*height luminance bytes and then half as many chroma bytes, so
		// a 640x480 preview takes 640*480*3/2 = 460800 bytes; 0x80 makes the chroma neutral.
		byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: luminance, then chroma
		java.util.Arrays.fill(frame, (byte) 0x80);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = (byte) (x < size.height && code.get(x, y) ? 16 : 235);
		// The shadow camera hands the frame to the scanner's preview callback as if it came from
		// the lens.
		shadowOf(phoneCamera).invokePreviewCallback(frame);
	}

	/**
	 * Polls for up to 10 seconds of wall time, idling the main looper and sleeping 20 ms each
	 * round so other threads can post results. The label appears in the failure message. A last
	 * idle runs UI work posted after the condition held, before the test asserts.
	 */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Camera i's page in the list (after the header row). */
	protected View page(int i) {
		android.widget.ListView lv = (android.widget.ListView) main.findViewById(R.id.lv_devicelist_ll);
		// Children are counted from the first visible row and row 0 is the header, so camera i is
		// child i + 1 minus the first visible position.
		return lv.getChildAt(i + 1 - lv.getFirstVisiblePosition());
	}

	protected Camera camera(int i) {
		// Reads FileUtils' list, so index i follows the order start saved.
		return FileUtils.getCameraList().get(i);
	}
}
