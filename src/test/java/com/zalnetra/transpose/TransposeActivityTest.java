/*
 * Checks the main screen end to end under Robolectric with native graphics: the wheel art and
 * sizes, drag snapping, the keep-screen-on flag, the settings and about screens, and the rating
 * prompt. Every test reads and writes the same default shared preferences that the activities use.
 * start() builds a fresh TransposeActivity and drains the main looper before a test looks at it.
 * Tests read package fields of the activity directly, and the rating tests reset the static
 * isFirstRun by reflection so that each start acts as a new process.
 */
package com.zalnetra.transpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransposeActivityTest {
	/**
	 * This is the store that SettingsActivity writes, so writes here change what the next start or
	 * resume sees.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	ActivityController<TransposeActivity> start() {
		ActivityController<TransposeActivity> controller = Robolectric.buildActivity(TransposeActivity.class).setup();
		// setup runs create through resume, and idling then runs anything posted during those
		// callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Counts fully opaque pixels whose channels are all below 60, a rough sign that dark note
	 * names were drawn; a transparent or light bitmap gives zero.
	 */
	static int darkPixels(Bitmap b) {
		int count = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				int c = b.getPixel(x, y);
				if (Color.alpha(c) == 255 && Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void startShowsBothWheelsWithNoteNamesAndTheAd() {
		TransposeActivity activity = start().get();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		Bitmap large = ((BitmapDrawable) activity.wheelLarge.getDrawable()).getBitmap();
		Bitmap small = ((BitmapDrawable) activity.wheelSmall.getDrawable()).getBitmap();
		assertEquals(width, large.getWidth());
		// The result is truncated: a 480 px wide display gives 480 / 1.7 = 282.35, so 282.
		assertEquals((int) (width / 1.7f), small.getWidth());
		assertEquals(width, activity.wheelLarge.getWidth());
		assertTrue(darkPixels(large) > 100);
		assertTrue(darkPixels(small) > 100);
		assertNotNull(activity.wheelLargeShdow.getDrawable());
		assertTrue(activity.adLayout.getChildAt(0) instanceof AdView);

		// A display as wide as the wheel art: the large wheel and the shadows are not scaled.
		RuntimeEnvironment.setQualifiers("w900dp-h1600dp-mdpi");
		activity = start().get();
		large = ((BitmapDrawable) activity.wheelLarge.getDrawable()).getBitmap();
		assertEquals(900, large.getWidth());
		// A recycled bitmap cannot be drawn, so these checks confirm that the unscaled bitmaps
		// still shown are live.
		assertFalse(large.isRecycled());
		assertTrue(darkPixels(large) > 100);
		assertFalse(((BitmapDrawable) activity.wheelLargeShdow.getDrawable()).getBitmap().isRecycled());
		assertFalse(((BitmapDrawable) activity.wheelSmallShdow.getDrawable()).getBitmap().isRecycled());
	}

	/**
	 * Sends one event at a point on a circle of radius one third of the width around the view
	 * centre, with degrees running clockwise from twelve o'clock because y grows downward. For a
	 * square 300 px view, 90 degrees gives (250, 150).
	 */
	void touch(View v, int action, double degrees) {
		float r = v.getWidth() / 3f;
		float x = (float) (v.getWidth() / 2f + r * Math.sin(Math.toRadians(degrees)));
		float y = (float) (v.getHeight() / 2f - r * Math.cos(Math.toRadians(degrees)));
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void dragSnapsTheWheelToThirtyDegreeSteps() {
		TransposeActivity activity = start().get();
		WheelView small = activity.wheelSmall;
		// Turns the wheel 40 degrees anticlockwise in two moves, to 320, whose nearest multiple of
		// 30 is 330.
		touch(small, MotionEvent.ACTION_DOWN, 0);
		touch(small, MotionEvent.ACTION_MOVE, -20);
		touch(small, MotionEvent.ACTION_MOVE, -40);
		touch(small, MotionEvent.ACTION_UP, -40);
		// The snap is an animation: two frames, at its start and after its end.
		Animation snap = small.getAnimation();
		// The first call fixes the animation's start time. After 500 ms the second call is past
		// its end and applies the final angle to the image matrix.
		snap.getTransformation(SystemClock.uptimeMillis(), new Transformation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		snap.getTransformation(SystemClock.uptimeMillis(), new Transformation());
		Matrix expected = new Matrix();
		// The pivot uses width / 2 on both axes, which assumes the wheel view is square.
		expected.setRotate(330, small.getWidth() / 2f, small.getWidth() / 2f);
		assertEquals(expected, small.getImageMatrix());

		// Drags that a dialog cancels are not snapped, so short clockwise moves across 6 o'clock
		// (-358 degrees each) run the total below -360; the snap still finds 330 + 6 -> 330.
		for (int i = 0; i < 3; i++) {
			touch(small, MotionEvent.ACTION_DOWN, 179);
			touch(small, MotionEvent.ACTION_MOVE, 181);
			touch(small, i < 2 ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, 181);
		}
		// 330 - 3 × 358 = -744, which is 336 modulo 360 and snaps to 330.
		assertEquals(330f, small.totalRotation, 0f);

		// A tap without a drag on the large wheel shows where it was tapped.
		touch(activity.wheelLarge, MotionEvent.ACTION_DOWN, 90);
		touch(activity.wheelLarge, MotionEvent.ACTION_UP, 90);
		// Only checks that a toast appeared, not its text.
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keepScreenOnSetsAndClearsTheWindowFlag() {
		ActivityController<TransposeActivity> controller = start();
		int flags = controller.get().getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// commit writes synchronously, so the value is stored before the resume below.
		prefs.edit().putBoolean("keepScreenOn", false).commit();
		// Pause then resume must apply the changed preference to the window flag without
		// recreating the activity.
		controller.pause().resume();
		flags = controller.get().getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void settingsChangeTheThemeAndKeepScreenOn() {
		ActivityController<TransposeActivity> controller = start();
		TransposeActivity activity = controller.get();
		activity.onSettingsClick(new View(activity));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		// performClick fires the listeners that SettingsActivity set; the check box flips from its
		// default of true to false.
		settings.findViewById(R.id.radioButton2).performClick();
		settings.findViewById(R.id.checkBox1).performClick();
		assertEquals(1, prefs.getInt("themeIdx", 0));
		assertFalse(prefs.getBoolean("keepScreenOn", true));

		controller.pause().resume();
		Bitmap background = ((BitmapDrawable) activity.rootContainer.getBackground()).getBitmap();
		// The expected top-left colour of the background for theme index 1.
		assertEquals(Color.rgb(0x6B, 0x42, 0x26), background.getPixel(0, 0));
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void infoOpensTheAboutScreen() {
		TransposeActivity activity = start().get();
		activity.onInfoClick(new View(activity));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// The content frame holds the inflated layout as its first child, and the first child of
		// that layout is expected to show the app name.
		ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.appname), ((TextView) layout.getChildAt(0)).getText().toString());
	}

	/** Starts the app as the given run, waits for the prompt and returns it, or null. */
	AlertDialog startAsRun(int runCount) {
		// A new process: the run count is taken once per process.
		ReflectionHelpers.setStaticField(TransposeActivity.class, "isFirstRun", true);
		// commit so the count is stored before start reads it.
		prefs.edit().putInt("runCount", runCount).commit();
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		// The prompt must not appear within 1700 ms but must appear within a further 400 ms, so
		// its delay falls between 1.7 s and 2.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// Counting dialogs, rather than taking the latest one, keeps a prompt left from an earlier
		// call in the same test from being returned.
		if (ShadowDialog.getShownDialogs().size() == shown) {
			return null;
		}
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void rateNowOpensTheStorePageOnTheTenthStart() {
		AlertDialog dialog = startAsRun(10);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnRateNow).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("details?id=com.zalnetra.transpose"));
		assertFalse(dialog.isShowing());
		// The start counted itself, so the run count of 10 became 11.
		assertEquals(11, prefs.getInt("runCount", 0));
	}

	@Test
	public void dontRemindStopsThePromptAndLaterOnlyClosesIt() {
		AlertDialog dialog = startAsRun(20);
		dialog.findViewById(R.id.btnRateLater).performClick();
		assertFalse(dialog.isShowing());
		// Later stores nothing. In these tests runs 10, 20 and 30 prompt, but run 21 does not.
		assertFalse(prefs.contains("suppressRateNotify"));
		assertEquals(null, startAsRun(21));

		dialog = startAsRun(30);
		dialog.findViewById(R.id.btnRateNotNotify).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs.getBoolean("suppressRateNotify", false));
		// After suppressRateNotify is set, run 40 gets no prompt either.
		assertEquals(null, startAsRun(40));
	}
}
