/*
 * Drives live viewing of saved cameras by clicking a page's play button and polling the app's
 * camera state. Each wait is labelled with what its state value marks. Through SimCamera, the
 * tests change the camera's password or drop its sessions. ShadowScreenSurfaceView exposes each
 * frame posted to the surface, so pixels can be checked.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltazo.ip116.activity.VideoView;
import com.meltazo.ip116.bean.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.SimCamera;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LiveViewTest extends CameraTestBase {
	/** Plays camera 0 and waits for its picture. */
	private Camera play() {
		// Play is clicked only once the state reads 118, which the wait labels as connected. State
		// 111 then marks playing.
		waitFor("connected", () -> camera(0).getVideoState() == 118);
		page(0).findViewById(R.id.btn_play).performClick();
		waitFor("playing", () -> camera(0).getVideoState() == 111);
		return camera(0);
	}

	@Test
	public void playDecodesAndDrawsTheCameraPicture() {
		start(UID1, "abc123");
		play();
		ShadowScreenSurfaceView surface = Shadow.extract(page(0).findViewById(R.id.surface));
		// Clearing screen here means the wait below sees only a frame posted after playback began.
		surface.screen = null; // the frames before the first one shown are drawn with no size
		waitFor("a frame drawn", () -> surface.screen != null);
		Bitmap screen = surface.screen;
		// colour bars on top, the same bars inverted below
		int top = screen.getPixel(5, 5), bottom = screen.getPixel(5, screen.getHeight() * 3 / 4);
		for (int shift : new int[] { 16, 8, 0 })
			assertEquals(255, ((top >> shift) & 0xFF) + ((bottom >> shift) & 0xFF), 8);
		// The double tap is handed straight to the VideoView instance as a down event at the
		// origin.
		VideoView.getTnstance().onDoubleClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		surface.screen = null; // zoomed on the top left: the inverted half is out of sight
		waitFor("a zoomed frame drawn", () -> surface.screen != null);
		// Once zoomed, a pixel at the old three-quarter height must match the top pixel.
		assertEquals(surface.screen.getPixel(5, 5), surface.screen.getPixel(5, screen.getHeight() * 3 / 4));
	}

	@Test
	public void defaultPasswordIsChangedBeforePlaying() {
		start(UID1, "888888");
		// With password 888888 and authority set, play first asks for a new password in a dialog.
		camera(0).setAuthority(true);
		waitFor("connected", () -> camera(0).getVideoState() == 118);
		page(0).findViewById(R.id.btn_play).performClick();
		waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.input_new_pass1)).setText("n\u00ebw123");
		d.findViewById(R.id.btn_right_button).performClick();
		waitFor("playing", () -> camera(0).getVideoState() == 111);
		// The new password, which holds a non-ASCII letter, must reach both the simulated camera
		// and the app's camera.
		assertEquals("n\u00ebw123", SimCamera.get(UID1).password);
		assertEquals("n\u00ebw123", camera(0).getDevicePassword());
	}

	@Test
	public void wrongPasswordIsTold() {
		start(UID1, "abc123");
		// Changing only the camera's side leaves the app holding the old password, so play ends at
		// state -1 and shows a toast.
		SimCamera.get(UID1).password = "other1";
		waitFor("connected", () -> camera(0).getVideoState() == 118);
		page(0).findViewById(R.id.btn_play).performClick();
		waitFor("refused", () -> camera(0).getVideoState() == -1);
		waitFor("toast", () -> main.getString(R.string.password_wrong).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void remoteCloseReconnects() {
		start(UID1, "abc123");
		Camera c = play();
		// Drops every session from the camera side. The app must reconnect and play again on its
		// own.
		SimCamera.get(UID1).closeSessions();
		waitFor("playing again", () -> c.getVideoState() == 111
				&& IOTCAPIs.IOTC_Session_Check(c.getSessionId(), null) == IOTCAPIs.IOTC_ER_NoERROR);
		// Exactly one session afterwards shows that the reconnect replaced the dropped session and
		// did not add another.
		assertEquals(1, SimCamera.get(UID1).sessionCount());
	}
}
