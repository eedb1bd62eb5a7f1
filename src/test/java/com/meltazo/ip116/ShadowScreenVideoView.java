package com.meltazo.ip116;

import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The phone's video player behind a VideoView (a SurfaceView, so it must share the screen's
 * shadow): keeps the path it was given and whether it was started. */
@Implements(VideoView.class)
public class ShadowScreenVideoView extends ShadowScreenSurfaceView {
	/**
	 * The last path given, or null until setVideoPath is called.
	 */
	public String path;
	public boolean playing;

	@Implementation
	protected void setVideoPath(String path) {
		this.path = path;
	}

	@Implementation
	protected void start() {
		// Only records the call: nothing is decoded or drawn to the screen.
		playing = true;
	}
}
