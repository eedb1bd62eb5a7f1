/*
 * Eagerly created singleton with two stateless converters, from a Bitmap to PNG bytes and back.
 */
package cn.meltazo.e5_wifi.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片和字节数组(PNG)的互相转换, 用于在数据库中保存头像
 */
public class FormatTools {

	private static FormatTools tools = new FormatTools();

	public static FormatTools getInstance() {
		return tools;
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public Bitmap Bytes2Bitmap(byte[] b) {
		// An empty array returns null without decoding; decodeByteArray also returns null for
		// bytes it cannot decode.
		if (b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}
}
