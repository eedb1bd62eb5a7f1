package com.meltazo.ip116;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The phone's screen behind a SurfaceView: its holder lends a canvas of the view's size (320x240
 * before layout); what is drawn there shows in `screen` once posted. */
@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {
	/**
	 * Written by the drawing thread on each post and read by the test thread. Each post replaces
	 * it with a new copy, so a reference already taken keeps its pixels.
	 */
	public volatile Bitmap screen;
	private Bitmap back;
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			// The view is 0x0 before layout, and Bitmap.createBitmap rejects a zero size, so
			// 320x240 stands in until then.
			int w = realView.getWidth() > 0 ? realView.getWidth() : 320;
			int h = realView.getHeight() > 0 ? realView.getHeight() : 240;
			// The back bitmap is reused across frames and made again only when the view's size
			// changes, so earlier drawing stays under the next frame.
			if (back == null || back.getWidth() != w || back.getHeight() != h)
				back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			return new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// A copy, so drawing the next frame into back cannot change a screen the test already
			// holds.
			screen = back.copy(Bitmap.Config.ARGB_8888, false);
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		// Every call returns the same holder, so all canvases come from this shadow's bitmaps.
		return holder;
	}
}
