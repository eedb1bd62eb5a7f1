/*
 * Builds its screen in code, with the cropped preview above OK and Cancel buttons. An unreadable
 * image shows a toast and finishes at once. Cancel and a failed save also finish without calling
 * setResult, so the caller receives RESULT_CANCELED; only a successful OK returns RESULT_OK with
 * the saved file's path.
 */
package cn.meltazo.e5_wifi.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.meltazo.e5_wifi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像: 取"path"图片中间的正方形, 缩小后存成PNG, 确定后以"path"返回
 */
public class CropImageActivity extends Activity {

	private static final int SIZE = 160;// 头像边长
	/**
	 * Kept as a field because the OK listener saves it after onCreate has returned.
	 */
	private Bitmap crop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		if (source == null) {
			Toast.makeText(this, R.string.weizhaodaotupian, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Centre crop example: for a 640x480 image, side is 480, the square starts at
		// x=(640-480)/2=80 and y=0, and it is then scaled with filtering to 160x160.
		int side = Math.min(source.getWidth(), source.getHeight());
		crop = Bitmap.createScaledBitmap(Bitmap.createBitmap(source,
				(source.getWidth() - side) / 2, (source.getHeight() - side) / 2,
				side, side), SIZE, SIZE, true);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(crop);
		layout.addView(image);
		Button ok = new Button(this);
		ok.setText(R.string.ok);
		layout.addView(ok);
		Button cancel = new Button(this);
		cancel.setText(R.string.cancel);
		layout.addView(cancel);
		setContentView(layout);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The millisecond timestamp gives each save its own file name in the app's cache
				// directory, so an earlier crop is not overwritten.
				File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
				try (FileOutputStream out = new FileOutputStream(file)) {
					crop.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException e) {
					e.printStackTrace();
					finish();
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
				finish();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
