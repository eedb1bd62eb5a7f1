/*
 * Shows a short toast from any thread: the toast runs at once on the main looper and is otherwise
 * posted to it, because toasts need a looper thread; the resource overload looks up its string
 * first.
 */
package com.meltazo.ip116.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meltazo.ip116.Meltazo;

public class ToastUtil {
	public static void showToast(int resId) {
		showToast(Meltazo.getInstance().getString(resId));
	}

	public static void showToast(final String text) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Meltazo.getInstance(), text, Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			show.run();
		else
			new Handler(Looper.getMainLooper()).post(show);
	}
}
