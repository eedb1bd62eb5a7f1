/*
 * Downloads each URL into a cache-folder file named from the URL's hash, then decodes it through
 * the parent's scaled decoding. Any failure while connecting or copying returns null, so loadImage
 * caches and shows nothing new.
 */
package com.meltazo.ip116.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** An ImageFetcher for pictures on the web: each URL is downloaded to the cache folder first. */
public class ImageHttpFetcher extends ImageFetcher {
	public ImageHttpFetcher(Context context, int width, int height) {
		super(context, width, height);
	}

	@Override
	protected Bitmap processBitmap(String url) {
		File f = new File(mContext.getCacheDir(), "http_" + Integer.toHexString(url.hashCode()));
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(f)) {
				byte[] buf = new byte[8192];
				// Copies in 8 KB chunks until read signals the end of the stream.
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			} finally {
				c.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
		return super.processBitmap(f.getAbsolutePath());
	}
}
