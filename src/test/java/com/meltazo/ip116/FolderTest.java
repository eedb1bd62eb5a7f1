/*
 * Tests the folder screens on real files written to the snapshot and recording directories.
 * Modification times are set relative to a fixed now, so the newest-first order is known.
 * openFolder starts the main screen with no cameras, goes to the folder through the side menu and
 * keeps the grid. shown lists names in grid order and tap clicks cells by position, so each check
 * ties positions to those ages. Saving puts copies under DCIM/IP116, where gallery points, and
 * deleting goes through a confirm dialog.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.VideoView;

import com.meltazo.ip116.activity.PhotoViewActivity;
import com.meltazo.ip116.bean.RecodeFile;
import com.meltazo.ip116.recodePlay.MovieActivity;
import com.meltazo.ip116.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** My Folder: the snapshots and recordings, newest first; open, save to the gallery, delete. */
public class FolderTest extends CameraTestBase {
	/**
	 * Rounded down to whole seconds, since a file system may keep modification times only to the
	 * second; each age is counted back from it.
	 */
	private final long now = System.currentTimeMillis() / 1000 * 1000;
	private GridView grid;

	/** A real JPEG, width w, modified `age` seconds ago. */
	private File jpg(File dir, String name, int w, int age) throws IOException {
		File f = new File(dir, name);
		try (OutputStream out = new FileOutputStream(f)) {
			// An 8-pixel-high bitmap compressed as JPEG at quality 90; only the width differs
			// between photos.
			Bitmap.createBitmap(w, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The age in seconds becomes milliseconds as a long: an age of 30 sets the time to now -
		// 30000.
		f.setLastModified(now - age * 1000L);
		return f;
	}

	/** A recording with its thumbnail. */
	private File mp4(String name, int age) throws IOException {
		// The thumbnail shares the recording's base name with .jpg, so v1 has v1.jpg beside
		// v1.mp4.
		jpg(FileUtils.getRecodeDir(), name + ".jpg", 8, age);
		File f = new File(FileUtils.getRecodeDir(), name + ".mp4");
		// Text that differs per name is enough to compare the gallery copy byte for byte.
		Files.write(f.toPath(), ("video " + name).getBytes());
		f.setLastModified(now - age * 1000L);
		return f;
	}

	private void photos() throws IOException {
		File dir = FileUtils.getSnapshotDir();
		jpg(dir, "a.jpg", 11, 30);
		jpg(dir, "b.jpg", 12, 10);
		jpg(dir, "c.jpg", 13, 20);
		// Ages 30, 10 and 20 seconds order b, then c, then a; note.txt is not a JPEG and must not
		// be listed.
		Files.write(new File(dir, "note.txt").toPath(), new byte[1]);
	}

	private void idle() {
		// Runs main-looper tasks due within one second of simulated time, so delayed UI work is
		// done.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void openFolder() {
		// No cameras are saved, since the folder needs only the main screen.
		start();
		main.findViewById(R.id.ivTitleBtnLeft).performClick();
		main.findViewById(R.id.in_myfolder).performClick();
		idle();
		grid = (GridView) main.findViewById(R.id.myGridView);
	}

	private String[] shown() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((RecodeFile) grid.getAdapter().getItem(i)).getFile().getName());
		return names.toArray(new String[0]);
	}

	private void tap(int... cells) {
		// Cells are the grid's children, counted from the first one shown.
		for (int i : cells)
			grid.getChildAt(i).findViewById(R.id.bitmap).performClick();
		idle();
	}

	private Button title() {
		return (Button) main.findViewById(R.id.btn_folder_choose);
	}

	private File gallery(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IP116/" + name);
	}

	private Intent started() {
		// Consumes the next start recorded on the application.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void photosAndVideosShowNewestFirstAndOpenInTheirViewers() throws IOException {
		photos();
		File v1 = mp4("v1", 20), v2 = mp4("v2", 10);
		openFolder();
		assertArrayEquals(new String[] { "b.jpg", "c.jpg", "a.jpg" }, shown());
		// Cell 1 is c.jpg, and the photo viewer must open on page 1 of three, the same position.
		tap(1);
		Intent photo = started();
		assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
		ViewPager pager = (ViewPager) Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get()
				.findViewById(R.id.vp_file_pic_file_play);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2); // a swipe to the next one
		idle();
		assertEquals(2, pager.getCurrentItem());

		main.findViewById(R.id.btn_myvideo).performClick();
		idle();
		// v2, ten seconds old, comes before v1.
		assertArrayEquals(new String[] { "v2.mp4", "v1.mp4" }, shown());
		tap(1);
		Intent movie = started();
		// The movie screen gets the path in the ipsix_recode_path extra and hands it to its
		// VideoView, which must be playing it.
		assertEquals(v1.getAbsolutePath(), movie.getStringExtra("ipsix_recode_path"));
		VideoView video = (VideoView) Robolectric.buildActivity(MovieActivity.class, movie).setup().get()
				.findViewById(R.id.surface_view);
		ShadowScreenVideoView player = Shadow.extract(video);
		assertEquals(v1.getAbsolutePath(), player.path);
		assertTrue(player.playing);
		// Opening v1 leaves v2 on disk.
		assertTrue(v2.exists());
	}

	@Test
	public void chosenPhotosAreSavedToTheGalleryAndDeleted() throws IOException {
		photos();
		openFolder();
		title().performClick();
		idle();
		// The title button enters edit mode: its text becomes cancel and the save and delete bar
		// shows.
		assertEquals(main.getString(R.string.cancel), title().getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ly_save_delete).getVisibility());
		// Cells 0 and 2 are b.jpg and a.jpg, leaving c.jpg at cell 1 unchosen.
		tap(0, 2);
		assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.iv_delete_save).getVisibility());
		main.findViewById(R.id.btn_save_local).performClick();
		// The bar is hidden once saving ends, which ends the wait.
		waitFor("saved", () -> main.findViewById(R.id.ly_save_delete).getVisibility() == View.GONE);
		assertTrue(gallery("b.jpg").exists() && gallery("a.jpg").exists());
		assertFalse(gallery("c.jpg").exists());
		List<String> scanned = new ArrayList<String>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()))
				scanned.add(i.getData().getPath());
		// Each copy is announced with a media scanner broadcast naming its gallery path.
		assertTrue(scanned.contains(gallery("a.jpg").getPath()));
		assertEquals(main.getString(R.string.edit), title().getText().toString());

		title().performClick();
		idle();
		// Back in edit mode, cell 1 is c.jpg; confirming the delete removes it from the grid and
		// from the snapshot directory.
		tap(1);
		main.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left_button).performClick();
		idle();
		assertArrayEquals(new String[] { "b.jpg", "a.jpg" }, shown());
		assertFalse(new File(FileUtils.getSnapshotDir(), "c.jpg").exists());
		assertEquals(main.getString(R.string.edit), title().getText().toString());
	}

	@Test
	public void aSaveGoesOnWithTheChosenPhotosWhenTheTabAndTheScreenChange() throws IOException {
		photos();
		openFolder();
		title().performClick();
		idle();
		tap(0, 2);
		// Each blocking task waits on busy until countDown, which comes only after the tab and
		// screen have changed.
		CountDownLatch busy = new CountDownLatch(1);
		for (int i = 0; i < 3; i++) // the background threads busy: the save waits
			new com.meltazo.ip116.bitmap.AsyncTask<Void, Void, Void>() {
				protected Void doInBackground(Void... none) {
					try {
						busy.await();
					} catch (InterruptedException e) {
					}
					return null;
				}
			}.execute();
		main.findViewById(R.id.btn_save_local).performClick();
		main.findViewById(R.id.btn_myvideo).performClick(); // no videos
		main.findViewById(R.id.ivTitleBtnLeft).performClick();
		main.findViewById(R.id.in_devicelist).performClick();
		// Pending fragment transactions run now, so the folder has already been replaced when the
		// save runs.
		main.getSupportFragmentManager().executePendingTransactions();
		// Opening the latch lets the save run; it must still copy b.jpg and a.jpg and show the
		// save_local toast.
		busy.countDown();
		waitFor("saved", () -> main.getString(R.string.save_local).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(gallery("b.jpg").exists() && gallery("a.jpg").exists());
	}

	@Test
	public void chosenVideosAreSavedAndDeletedWithTheirThumbnails() throws IOException {
		File v1 = mp4("v1", 20), v2 = mp4("v2", 10);
		openFolder();
		main.findViewById(R.id.btn_myvideo).performClick();
		idle();
		title().performClick();
		idle();
		// Cell 1 is v1, the older recording.
		tap(1);
		main.findViewById(R.id.btn_save_local).performClick();
		waitFor("saved", () -> main.findViewById(R.id.ly_save_delete).getVisibility() == View.GONE);
		// The gallery copy matches the recording byte for byte, and the unchosen v2 is not copied.
		assertArrayEquals(Files.readAllBytes(v1.toPath()), Files.readAllBytes(gallery("v1.mp4").toPath()));
		assertFalse(gallery("v2.mp4").exists());

		title().performClick();
		idle();
		// Cell 0 is v2; deleting it must remove the recording and its thumbnail while v1.jpg
		// stays.
		tap(0);
		main.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left_button).performClick();
		idle();
		assertArrayEquals(new String[] { "v1.mp4" }, shown());
		assertFalse(v2.exists() || new File(FileUtils.getRecodeDir(), "v2.jpg").exists());
		assertTrue(new File(FileUtils.getRecodeDir(), "v1.jpg").exists());
	}
}
