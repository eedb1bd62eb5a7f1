/*
 * Drives the sliding menu and the scrolling page list of the main activity with two cameras saved.
 * menu opens the menu from the title button, clicks an item and runs the main looper for one
 * second. The tests then check the content frame's fragment, the scroll offset, or which menu item
 * is selected. The last test turns System.exit into an exception, so that it can see logout end
 * the process with both cameras' sessions closed.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meltazo.ip116.MyView.MyScrollView;
import com.meltazo.ip116.fragment.FragmentDeviceListView;
import com.meltazo.ip116.fragment.FragmentMore;
import com.meltazo.ip116.fragment.FragmentMyFolder;
import com.meltazo.ip116.utils.Constant;
import com.tutk.IOTC.SimCamera;

import org.junit.Test;

import java.security.Permission;
import java.time.Duration;

public class MenuTest extends CameraTestBase {
	private Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void menu(int item) {
		main.findViewById(R.id.ivTitleBtnLeft).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		main.findViewById(item).performClick();
		// A simulated second on the main looper lets scrolling and fragment changes finish before
		// the checks run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private MyScrollView pages() {
		return (MyScrollView) main.findViewById(R.id.scrollView);
	}

	@Test
	public void menuShowsEachPage() {
		start(UID1, "abc123", UID2, "xyz789");
		menu(R.id.in_add_device); // the list scrolled to its add page
		// The bottom scroll offset is the inner view's height minus the visible height. With two
		// cameras it comes to more than one screen height.
		int bottom = main.findViewById(R.id.innerView).getHeight() - pages().getHeight();
		assertTrue(bottom > Constant.screenHeight);
		assertEquals(bottom, pages().getScrollY());
		menu(R.id.in_myfolder);
		assertTrue(content() instanceof FragmentMyFolder);
		// Picking an item also closes the menu.
		assertFalse(main.getSlidingMenu().isMenuShowing());
		menu(R.id.in_more);
		assertTrue(content() instanceof FragmentMore);
		menu(R.id.in_devicelist);
		assertTrue(content() instanceof FragmentDeviceListView);
	}

	@Test
	public void swipeGoesFromPageToPage() {
		start(UID1, "abc123", UID2, "xyz789");
		waitFor("connected", () -> camera(1).getVideoState() == 118);
		// A fling at 4000 moves down exactly one page, one screen height.
		pages().fling(4000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Constant.screenHeight, pages().getScrollY());
		pages().fling(4000); // the add page: the menu marks "Add device"
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main.findViewById(R.id.in_add_device).isSelected());
		pages().fling(-4000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Flinging back up marks the device list item again.
		assertTrue(main.findViewById(R.id.in_devicelist).isSelected());
	}

	@Test
	public void exitClosesEverySessionAndThePart() {
		start(UID1, "abc123", UID2, "xyz789");
		waitFor("connected", () -> SimCamera.get(UID1).sessionCount() == 1 && SimCamera.get(UID2).sessionCount() == 1);
		boolean exited = false;
		// Allows every permission but turns System.exit into a SecurityException, so the JVM
		// running the tests survives the logout.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			menu(R.id.in_logout);
			// The condition never holds, so this step is expected to end through the exit's
			// SecurityException.
			waitFor("exit", () -> false);
		} catch (SecurityException e) {
			exited = true;
		} finally {
			// Cleared in finally, so later tests run without the manager even when no exit came.
			System.setSecurityManager(null);
		}
		assertTrue(exited);
		assertTrue(main.isFinishing());
		// A total of zero shows that the sessions of both cameras were closed.
		assertEquals(0, SimCamera.get(UID1).sessionCount() + SimCamera.get(UID2).sessionCount());
	}
}
