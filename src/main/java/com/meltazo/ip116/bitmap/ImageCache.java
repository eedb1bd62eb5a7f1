/*
 * addBitmapToCache puts a bitmap both in the memory LRU and in a pending map; flush writes each
 * pending bitmap as a PNG file named from its encoded key and empties the map, and
 * getBitmapFromDiskCache decodes that file back when it exists. Methods that touch the pending map
 * or the disk hold this object's lock, while getBitmapFromMemCache reads the LruCache directly.
 * close flushes before evicting memory, so pending pictures reach disk first.
 */
package com.meltazo.ip116.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Pictures by key: in memory (an LRU of about 1/8 of the heap) and on disk in the app's cache
 * folder; pictures added are written to disk by flush(). */
public class ImageCache {
	public static class ImageCacheParams {
		final File diskCacheDir;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}
	}

	private final File dir;
	private final LruCache<String, Bitmap> memory;
	private final Map<String, Bitmap> unwritten = new LinkedHashMap<String, Bitmap>();

	public ImageCache(ImageCacheParams params) {
		dir = params.diskCacheDir;
		dir.mkdirs();
		// The budget is counted in bytes: one eighth of the maximum heap, e.g. 8 MB for a 64 MB
		// heap, matched by sizeOf's row bytes times height.
		memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap b) {
				return b.getRowBytes() * b.getHeight();
			}
		};
	}

	private File file(String key) {
		return new File(dir, Uri.encode(key) + ".png");
	}

	public synchronized void addBitmapToCache(String key, Bitmap bitmap) {
		memory.put(key, bitmap);
		unwritten.put(key, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return memory.get(key);
	}

	public synchronized Bitmap getBitmapFromDiskCache(String key) {
		File f = file(key);
		return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
	}

	public synchronized void flush() {
		for (Map.Entry<String, Bitmap> e : unwritten.entrySet()) {
			try {
				OutputStream out = new FileOutputStream(file(e.getKey()));
				e.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException ignored) {
			}
		}
		unwritten.clear();
	}

	public synchronized void close() {
		flush();
		memory.evictAll();
	}
}
