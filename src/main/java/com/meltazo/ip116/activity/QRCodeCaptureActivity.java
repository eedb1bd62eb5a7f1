package com.meltazo.ip116.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;
import com.meltazo.ip116.module.AES;
import com.meltazo.ip116.utils.ToastUtil;

import java.io.IOException;

/**
 * Scans a QR code with the phone's camera: each preview frame is decoded by zxing until one holds
 * a code. Started with the extra "type" 2563 (add a camera), the code is a camera's, encrypted by
 * AES: the result is 2817 with extra "qrcode", the plain text. Without it, the result is RESULT_OK
 * with extra "result", the text as scanned.
 */
public class QRCodeCaptureActivity extends BaseActivity implements Camera.PreviewCallback {
	private Camera camera;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_capture);
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// open() returns null without a back camera; the NullPointerException that follows is
			// caught with the other failures.
			camera = Camera.open();
			camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			ToastUtil.showToast(R.string.qrcode_scan_error);
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before stop and release, so no frame reaches a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Frames already queued can arrive after an earlier frame called finish(); they are
		// skipped so the result is set once.
		if (isFinishing())
			return;
		// Preview frames default to NV21, whose first width*height bytes are the luminance plane
		// that PlanarYUVLuminanceSource reads.
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			// The whole frame, uncropped and not mirrored.
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			if (type == 2563) {
				String plain = AES.decrypt(text);
				// Null means no camera code: the toast shows and scanning goes on with the next
				// frame.
				if (plain == null) {
					ToastUtil.showToast(R.string.qrcode_scan_error);
					return;
				}
				setResult(2817, new Intent().putExtra("qrcode", plain));
			} else {
				setResult(RESULT_OK, new Intent().putExtra("result", text));
			}
			finish();
		} catch (ReaderException e) {
			// no code in this frame: wait for the next one
		}
	}
}
