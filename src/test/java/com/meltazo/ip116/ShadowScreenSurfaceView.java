package com.meltazo.ip116;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The phone's screen behind a SurfaceView: its holder lends a canvas over `screen` (the view's
 * size, 320x240 before layout), where the last picture posted stays. */
@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {
	public volatile Bitmap screen;
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			Bitmap b = screen;
			int w = realView.getWidth() > 0 ? realView.getWidth() : 320;
			int h = realView.getHeight() > 0 ? realView.getHeight() : 240;
			if (b == null || b.getWidth() != w || b.getHeight() != h) {
				b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				screen = b;
			}
			return new Canvas(b);
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
