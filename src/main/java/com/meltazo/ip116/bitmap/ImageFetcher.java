package com.meltazo.ip116.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

/**
 * Loads pictures from files into ImageViews in the background, scaled down to about the
 * requested size, through an ImageCache kept across configuration changes by a retained fragment.
 * A view shows the picture only if its tag is still the path it was loaded for.
 */
public class ImageFetcher {
	protected final Context mContext;
	private final int width, height;
	private Drawable loading;
	private ImageCache cache;
	/**
	 * Volatile because background tasks and onPostExecute read it without holding pauseLock.
	 */
	private volatile boolean exitTasksEarly;
	private boolean pauseWork;
	private final Object pauseLock = new Object();

	public ImageFetcher(Context context, int width, int height) {
		mContext = context;
		this.width = width;
		this.height = height;
	}

	public void setLoadingImage(int resId) {
		loading = mContext.getResources().getDrawable(resId);
	}

	/** The retained fragment that keeps a cache while the activity is recreated. */
	public static class RetainFragment extends Fragment {
		ImageCache cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}

	/**
	 * The fragment tag comes from the disk folder name, so fetchers with the same uniqueName share
	 * one cache that survives activity recreation.
	 */
	public void addImageCache(FragmentManager fm, ImageCache.ImageCacheParams params) {
		String tag = "ImageCache:" + params.diskCacheDir.getName();
		RetainFragment f = (RetainFragment) fm.findFragmentByTag(tag);
		if (f == null) {
			f = new RetainFragment();
			// commitAllowingStateLoss lets this run even after the activity has saved its state.
			fm.beginTransaction().add(f, tag).commitAllowingStateLoss();
		}
		if (f.cache == null)
			f.cache = new ImageCache(params);
		cache = f.cache;
	}

	public void setExitTasksEarly(boolean exit) {
		exitTasksEarly = exit;
		// Exiting also wakes paused tasks, so they see exitTasksEarly and end instead of waiting
		// forever.
		setPauseWork(false);
	}

	public void setPauseWork(boolean pause) {
		synchronized (pauseLock) {
			pauseWork = pause;
			// Only resuming wakes the waiting tasks.
			if (!pause)
				pauseLock.notifyAll();
		}
	}

	public void flushCache() {
		if (cache != null)
			cache.flush();
	}

	public void closeCache() {
		if (cache != null) {
			cache.close();
			cache = null;
		}
	}

	public void loadImage(final String data, final ImageView view) {
		Bitmap b = cache != null ? cache.getBitmapFromMemCache(data) : null;
		if (b != null) {
			view.setImageBitmap(b);
			return;
		}
		view.setImageDrawable(loading);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				synchronized (pauseLock) {
					while (pauseWork && !exitTasksEarly) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							return null;
						}
					}
				}
				if (exitTasksEarly)
					return null;
				// The field is read once because closeCache may set it to null while this task
				// runs.
				ImageCache c = cache;
				Bitmap b = c != null ? c.getBitmapFromDiskCache(data) : null;
				if (b == null) {
					b = processBitmap(data);
					if (b != null && c != null)
						c.addBitmapToCache(data, b);
				}
				return b;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// The caller must set the view's tag to data. A view reused for another path keeps
				// its newer picture.
				if (result != null && !exitTasksEarly && data.equals(view.getTag()))
					view.setImageBitmap(result);
			}
		}.execute();
	}

	/** The picture of a file, decoded at the power-of-two scale nearest above the requested size. */
	protected Bitmap processBitmap(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = 1;
		// The scale doubles while half the size still covers the request on both sides. A
		// 4000x3000 file for 500x500 gives 4 (1000x750), because 8 would give 500x375.
		while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height)
			o.inSampleSize *= 2;
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}
}
