/*
 * Renders the app's first screen to an image without a device. The launcher class is found by name
 * at run time, so the output follows whatever activity the manifest marks, not a class named here.
 */
package com.zalnetra.transpose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): opens the manifest's launcher activity inside Robolectric and writes the
 * window to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Gives null if no activity handles the launcher category, and the next line would then
		// fail.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs posted work such as layout so the decor view has a size, because createBitmap
		// throws on a zero width or height.
		shadowOf(Looper.getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// Resolved against the working directory, so the target folder must already exist or this
		// throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Started " + launcher.getName() + " in " + app.getClass().getName() + ": target/screen.png");
	}
}
