/*
 * The camera list is parsed from cameras.json in the app's files folder on first request and then
 * kept in a static field, so every caller gets the same list object; saveCameraList swaps in a new
 * list and rewrites the whole file, both under the class lock. Picture paths come from dir(),
 * which creates folders as needed, and file names join the device id with a millisecond stamp.
 * saveBitmap writes each picture as JPEG, and gallery copies are announced to the media scanner.
 */
package com.meltazo.ip116.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.bean.Camera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The saved cameras (one live list shared by the screens, kept in the app's files as JSON) and
 * the pictures: camera thumbnails, snapshots and recordings under IP116_Meltazo on the storage,
 * copies to the phone's gallery (DCIM/IP116).
 */
public class FileUtils {
	private static final String DIR = "IP116_Meltazo";
	/**
	 * Callers that change this list change the shared one; the change reaches the file only
	 * through saveCameraList.
	 */
	private static List<Camera> cameras;

	private static File listFile() {
		return new File(Meltazo.getInstance().getFilesDir(), "cameras.json");
	}

	/** The saved cameras, null if none was ever saved. */
	public static synchronized List<Camera> getCameraList() {
		// Once loaded, the file is not read again; a read or parse error leaves cameras null, so
		// the next call tries again.
		if (cameras == null && listFile().exists()) {
			try {
				JSONArray a = new JSONArray(new String(read(listFile()), "UTF-8"));
				List<Camera> list = new LinkedList<Camera>();
				for (int i = 0; i < a.length(); i++) {
					// The keys read here must match those saveCameraList writes.
					JSONObject o = a.getJSONObject(i);
					Camera c = new Camera();
					c.setDeviceId(o.getString("id"));
					c.setDeviceName(o.getString("name"));
					c.setDevicePassword(o.getString("password"));
					c.setAuthority(o.getBoolean("authority"));
					list.add(c);
				}
				cameras = list;
			} catch (IOException e) {
				LogUtil.i("iii", "camera list: " + e);
			} catch (JSONException e) {
				LogUtil.i("iii", "camera list: " + e);
			}
		}
		return cameras;
	}

	public static synchronized void saveCameraList(List<Camera> list) {
		// The given list becomes the shared one even when the write below fails, so memory and
		// file can then differ.
		cameras = list;
		try {
			JSONArray a = new JSONArray();
			for (Camera c : list)
				a.put(new JSONObject().put("id", c.getDeviceId()).put("name", c.getDeviceName())
						.put("password", c.getDevicePassword()).put("authority", c.getAuthority()));
			write(listFile(), a.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			LogUtil.i("iii", "save camera list: " + e);
		} catch (JSONException e) {
			LogUtil.i("iii", "save camera list: " + e);
		}
	}

	/**
	 * Builds a path below the external storage root and creates any missing folders on every call,
	 * e.g. dir(DIR, "snapshot") gives IP116_Meltazo/snapshot under the root.
	 */
	private static File dir(String... names) {
		File f = Environment.getExternalStorageDirectory();
		for (String n : names)
			f = new File(f, n);
		f.mkdirs();
		return f;
	}

	private static String stamp() {
		// Seventeen digits from year to millisecond, so two files of one camera get different
		// names unless made in the same millisecond.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}

	public static Bitmap getDeviceThumb(String dirName, Camera camera) {
		return getSnapshot(new File(dir(dirName, "thumb"), camera.getDeviceId() + ".jpg").getAbsolutePath());
	}

	public static void saveDeviceThumb(String dirName, Camera camera, Bitmap bitmap) {
		saveBitmap(bitmap, new File(dir(dirName, "thumb"), camera.getDeviceId() + ".jpg"));
	}

	public static File getSnapshotDir() {
		return dir(DIR, "snapshot");
	}

	public static File getRecodeDir() {
		return dir(DIR, "recode");
	}

	public static void saveSnapDir(Bitmap bitmap, Camera camera) {
		saveBitmap(bitmap, new File(getSnapshotDir(), camera.getDeviceId() + "_" + stamp() + ".jpg"));
	}

	/** Path of a new recording (.mp4); its thumbnail, the picture shown, goes beside it as .jpg. */
	public static String saveRecodeDir(Bitmap bitmap, Camera camera) {
		// The picture and the video share this base name, so a recording's thumbnail is found by
		// swapping .mp4 for .jpg.
		String name = camera.getDeviceId() + "_" + stamp();
		if (bitmap != null)
			saveBitmap(bitmap, new File(getRecodeDir(), name + ".jpg"));
		return new File(getRecodeDir(), name + ".mp4").getAbsolutePath();
	}

	public static Bitmap getSnapshot(String path) {
		return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
	}

	/** Copies a snapshot to the gallery. */
	public static void savePhotoToLocal(Bitmap bitmap, File file) {
		// The gallery copy keeps the snapshot's file name, so copying the same snapshot again
		// overwrites the earlier copy.
		File f = new File(gallery(), file.getName());
		saveBitmap(bitmap, f);
		scan(f);
	}

	/** Copies a recording to the gallery; false if it could not. */
	public static boolean saveRecodeToLocal(File file) {
		try {
			File f = new File(gallery(), file.getName());
			// Both streams are closed before scan runs, so the scanner sees the complete file.
			try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(f)) {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0; )
					out.write(b, 0, n);
			}
			scan(f);
			return true;
		} catch (IOException e) {
			LogUtil.i("iii", "save recording: " + e);
			return false;
		}
	}

	/** Announces a copy in the gallery to the media scanner, so the gallery lists it. */
	private static void scan(File f) {
		// Nothing is announced when the copy was not created.
		if (f.exists())
			Meltazo.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
	}

	public static void saveQRToLocal(Activity activity, Bitmap bitmap, String deviceId) {
		File f = new File(gallery(), "QR_" + deviceId + ".jpg");
		saveBitmap(bitmap, f);
		// Announced through the given activity, without the existence check that scan makes.
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
	}

	private static File gallery() {
		File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IP116");
		f.mkdirs();
		return f;
	}

	private static void saveBitmap(Bitmap bitmap, File file) {
		// A null bitmap writes no file, so callers may pass a capture that produced nothing.
		if (bitmap == null)
			return;
		try {
			OutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			LogUtil.i("iii", "save picture: " + e);
		}
	}

	private static byte[] read(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		// The buffer takes the file's length; read may return fewer bytes, so the loop repeats,
		// and it stops early at end of stream, leaving any unfilled tail as zeros.
		byte[] b = new byte[(int) f.length()];
		int n = 0;
		while (n < b.length) {
			int r = in.read(b, n, b.length - n);
			if (r < 0)
				break;
			n += r;
		}
		in.close();
		return b;
	}

	private static void write(File f, byte[] b) throws IOException {
		OutputStream out = new FileOutputStream(f);
		// The stream is closed even when the write throws; the exception still reaches
		// saveCameraList, which logs it.
		try {
			out.write(b);
		} finally {
			out.close();
		}
	}
}
