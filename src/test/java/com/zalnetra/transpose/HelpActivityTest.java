/*
 * Runs the help tutorial on Robolectric's paused main looper and checks what each timed step
 * shows. The test starts HelpActivity from the intent that the main screen's help click records,
 * then advances the clock. The checks run in time order on one activity, so each idle adds to the
 * time already spent. After destroy it checks that no later step changes the views.
 */
package com.zalnetra.transpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpActivityTest {

	/**
	 * Moves the main looper's clock ahead by millis and runs every task due in that span, so step
	 * timing needs no real waiting.
	 */
	static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void tutorialPlaysItsStepsAndStopsWhenDestroyed() {
		TransposeActivity main = Robolectric.buildActivity(TransposeActivity.class).setup().get();
		main.onHelpClick(new View(main));
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Built from the recorded intent, so the activity gets exactly what the app sent.
		ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class, intent).setup();
		HelpActivity help = controller.get();

		// Steps 1 and 2: the wheels turn, the first wedge and labels show.
		idle(2600);
		assertTrue(help.small.getAnimation() instanceof RotateAnimation);
		assertTrue(help.large.getAnimation() instanceof RotateAnimation);
		assertEquals(View.VISIBLE, help.txtStep2.getVisibility());
		assertEquals(View.VISIBLE, help.lblStep1.getVisibility());
		GuideView guide = help.guideView;
		// NATIVE graphics mode draws real pixels, so a nonzero pixel at three quarters of the
		// width and two fifths of the height means something was painted there.
		Bitmap drawn = Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888);
		guide.draw(new Canvas(drawn));
		// The first wedge lies just above three o'clock.
		assertNotEquals(0, drawn.getPixel(guide.getWidth() * 3 / 4, guide.getHeight() * 2 / 5));

		// Step 8 hides every label again.
		idle(9000);
		View[] labels = { help.lblStep1, help.lblStep2, help.lblStep3, help.lblStep4, help.txtStep1, help.txtStep2 };
		for (View label : labels) {
			assertEquals(View.INVISIBLE, label.getVisibility());
		}

		// Once destroyed, step 0 never shows the first text again.
		controller.pause().stop().destroy();
		idle(5000);
		assertEquals(View.INVISIBLE, help.txtStep1.getVisibility());
	}
}
