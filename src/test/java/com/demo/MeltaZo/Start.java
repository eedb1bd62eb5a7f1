/*
 * Runs as a program: main runs the single test through JUnitCore, prints each failure's trace and
 * exits with 0 or 1. The test starts an E5CloudServer on loopback and points CG's static host and
 * port fields at it. It then builds the manifest's launcher activity, prints the visible texts and
 * draws the root view into a PNG.
 */
package com.demo.MeltaZo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.meltazo.e5_wifi.util.CG;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.E5CloudServer;

/**
 * The README's start command (not a test of the suite): starts the E5 stand-in on loopback, points
 * the E5 settings at it, launches the manifest's launcher activity under Robolectric, prints the
 * texts its views show and writes a PNG of the screen (target/start.png), on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	static final String png = "target/start.png";

	public static void main(String[] args) {
		Result r = new JUnitCore().run(Start.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		E5CloudServer server = new E5CloudServer("ACCF23000001");
		// The ports used are read back from the server afterwards, not fixed here.
		server.start(0, 0);
		// Static fields, so they are set before the launched activity can read them.
		CG.Yuming = "127.0.0.1";
		CG.portApp = server.getCloudPort();
		CG.ipAp = "127.0.0.1";
		CG.portAp = server.getApPort();
		System.out.println("E5 cloud stand-in on 127.0.0.1:" + CG.portApp + ", access point on 127.0.0.1:" + CG.portAp);

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the launch intent and is checked as an Activity subclass; setup
		// brings it to resumed, so the views are laid out before they are measured.
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		View root = a.getWindow().getDecorView().getRootView();
		System.out.println("Screen: " + a.getClass().getName());
		print(root);

		// The size comes from the laid-out root, on the screen set by the Config qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png + " (" + root.getWidth() + "x" + root.getHeight() + ")");
		server.stop();
	}

	private static void print(View v) {
		// A view that is not visible is skipped together with all its children; the rest is walked
		// depth first, in child order, printing only texts that are not empty.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
