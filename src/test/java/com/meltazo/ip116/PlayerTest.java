/*
 * Plays one or two simulated cameras through their list pages and checks the player's buttons.
 * Snapshots and recordings are counted as files in the FileUtils folders. Sound reaching the
 * speaker is counted through a ShadowAudioTrack listener. The microphone is fed from a
 * ShadowAudioRecord source, and what the camera received is read from its heard buffer. Rotation
 * is driven through configuration changes on the activity controller.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.utils.FileUtils;
import com.tutk.IOTC.SimCamera;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** Snapshot, record, listen, talk and full screen while a camera plays. */
public class PlayerTest extends CameraTestBase {
	/** Saves the cameras and plays each in turn: the last one plays. */
	private Camera play(String... uidPassword) {
		// Arguments come as UID and password pairs, so half their length is the number of cameras.
		start(uidPassword);
		for (int i = 0; i < uidPassword.length / 2; i++) {
			int k = i;
			// k is an effectively final copy of i, so the lambdas can capture it.
			waitFor("connected", () -> camera(k).getVideoState() == 118);
			page(k).findViewById(R.id.btn_play).performClick();
			waitFor("playing", () -> camera(k).getVideoState() == 111);
		}
		// The camera of the last pair, which is index 1 when two pairs are given.
		return camera(uidPassword.length / 2 - 1);
	}

	private static int count(File dir, String ext) {
		String[] names = dir.list((d, n) -> n.endsWith(ext));
		// list returns null when the folder is missing or unreadable, which counts as no files.
		return names == null ? 0 : names.length;
	}

	@Test
	public void snapshotAndRecordingAreSaved() throws Exception {
		play(UID1, "abc123");
		page(0).findViewById(R.id.btn_snap).performClick();
		waitFor("snapshot", () -> count(FileUtils.getSnapshotDir(), ".jpg") == 1);

		View record = page(0).findViewById(R.id.btn_recode);
		record.performClick();
		// Half a second between the start and stop clicks gives the recorder frames to write.
		Thread.sleep(500);
		record.performClick();
		File[] videos = FileUtils.getRecodeDir().listFiles((d, n) -> n.endsWith(".mp4"));
		assertEquals(1, videos.length);
		// Each recording has an image at the same path, with .jpg in place of .mp4.
		assertTrue(new File(videos[0].getPath().replace(".mp4", ".jpg")).exists());
		byte[] rec = Files.readAllBytes(videos[0].toPath());
		// The file's first four bytes must read TVRC, whatever its extension says.
		assertEquals("TVRC", new String(rec, 0, 4));
		assertEquals('V', rec[4]); // frames were written
	}

	@Test
	public void listenPlaysTheCameraAndTalkSendsTheMicrophone() throws Exception {
		Camera c = play(UID1, "abc123", UID2, "abc123"); // the second of two, after the first
		AtomicInteger heard = new AtomicInteger();
		// Sums the bytes written to any AudioTrack, so any count above zero shows the camera's
		// sound reached the speaker.
		ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> heard.addAndGet(data.length);
		ShadowAudioTrack.addAudioDataListener(speaker);
		try {
			page(1).findViewById(R.id.btn_audio).performClick();
			waitFor("listening", () -> c.getAudioState() == 111 && heard.get() > 0);
		} finally {
			// The listener is static, so it is removed in finally to keep it from counting in
			// later tests.
			ShadowAudioTrack.removeAudioDataListener(speaker);
		}

		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i += 2)
					data[offset + i + 1] = 0x10; // a constant 4096
				return size;
			}
		});
		View talk = page(1).findViewById(R.id.btn_talk);
		long down = SystemClock.uptimeMillis();
		// Talk lasts while the button is held: a down touch starts it and a later up touch stops
		// it.
		talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		waitFor("talking", () -> c.getTalkState() == 111 && SimCamera.get(UID2).heard.size() > 0);
		byte[] pcm = SimCamera.get(UID2).heard.toByteArray();
		// Rebuilds the first little-endian sample from its two bytes. A margin of 128 allows for
		// loss in coding on the way.
		assertEquals(4096, (short) ((pcm[0] & 0xFF) | (pcm[1] << 8)), 128);
		talk.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 5, 5, 0));
		// After talk, listening must resume: the talk state goes back to -1 while the audio state
		// stays at 111.
		waitFor("talk stopped, listening again", () -> c.getTalkState() == -1 && c.getAudioState() == 111);
	}

	@Test
	public void landscapeShowsTheVideoFullScreen() {
		play(UID1, "abc123");
		Configuration config = new Configuration(main.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Landscape shows the full-screen layer lyBB_popup and hides the content frame.
		controller.configurationChange(config);
		assertEquals(View.VISIBLE, main.lyBB_popup.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.content_frame).getVisibility());

		// A fresh copy, so that the portrait change differs from the landscape configuration the
		// activity now holds.
		config = new Configuration(config);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(View.GONE, main.lyBB_popup.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_frame).getVisibility());
	}
}
