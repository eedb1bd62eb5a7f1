/*
 * Plays the file at the path passed in the intent in a VideoView with playback controls, starting
 * at once.
 */
package com.meltazo.ip116.recodePlay;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;
import com.meltazo.ip116.utils.ToastUtil;

/** Plays a recording of My Folder: the file in the extra "ipsix_recode_path". */
public class MovieActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_view);
		VideoView video = (VideoView) findViewById(R.id.surface_view);
		video.setMediaController(new MediaController(this));
		// Returning true marks the error as handled, so VideoView shows no dialog of its own; the
		// toast and closing the screen take its place.
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastUtil.showToast(R.string.play_video_error);
				finish();
				return true;
			}
		});
		video.setVideoPath(getIntent().getStringExtra("ipsix_recode_path"));
		video.start();
	}
}
