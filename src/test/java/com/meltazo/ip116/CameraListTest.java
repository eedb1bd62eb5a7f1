/*
 * Saves two cameras with different passwords and checks that, once the list opens, each reaches
 * video state 118 with exactly one session, and the second page shows its play button.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tutk.IOTC.SimCamera;

import org.junit.Test;

public class CameraListTest extends CameraTestBase {
	@Test
	public void opensWithOnePagePerCameraEachConnected() {
		start(UID1, "abc123", UID2, "xyz789");
		waitFor("both connected", () -> camera(0).getVideoState() == 118 && camera(1).getVideoState() == 118);
		assertEquals(1, SimCamera.get(UID1).sessionCount());
		assertEquals(1, SimCamera.get(UID2).sessionCount());
		assertEquals(View.VISIBLE, page(1).findViewById(R.id.btn_play).getVisibility());
	}
}
