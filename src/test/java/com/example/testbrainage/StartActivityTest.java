/*
 * Launches the app's launcher activity, checks that its button pulses with the shared
 * CustomScaleAnim, and checks that clicking it starts GameActivity. A second test drives
 * CustomScaleAnim frame by frame through scale(), which records each frame's matrix in lastMatrix.
 */
package com.example.testbrainage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherEntryPulsesTheButtonAndOpensTheGame() throws Exception {
		// The launcher activity is resolved from the package manager rather than named.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.testbrainage");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Moving the main looper forward 600 ms lets work posted by the activity run before the
		// button's animation is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		View btn = activity.findViewById(R.id.btn);
		Animation pulse = btn.getAnimation();
		// assertSame shows the button uses the single instance returned by getCustomScaleAnim.
		assertSame(CustomScaleAnim.getCustomScaleAnim(), pulse);
		assertEquals(600, pulse.getDuration());
		assertEquals(Animation.INFINITE, pulse.getRepeatCount());

		btn.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void customScaleAnimGrowsThenShrinksAroundTheCentre() {
		CustomScaleAnim anim = new CustomScaleAnim();
		// A 200-by-100 size puts the centre at (100, 50).
		anim.initialize(200, 100, 400, 400);
		// The pass counter is shared: finish a shrinking pass first so that a growing one comes next.
		if (scale(anim, 0f) == 1.5f)
			scale(anim, 1f);
		// Growing pass: 1, 1.25, 1.5. The next pass shrinks from 1.5 through 1.25 back to 1.
		assertEquals(1f, scale(anim, 0f), 0f);
		assertEquals(1.25f, scale(anim, 0.5f), 0f);
		assertEquals(1.5f, scale(anim, 1f), 0f);
		assertEquals(1.5f, scale(anim, 0f), 0f);
		assertEquals(1.25f, scale(anim, 0.5f), 0f);
		float[] centre = { 100, 50 };
		// The centre maps onto itself, so the scaling pivots on the view's centre.
		lastMatrix.mapPoints(centre);
		assertEquals(100f, centre[0], 0.001f);
		assertEquals(50f, centre[1], 0.001f);
		assertEquals(1f, scale(anim, 1f), 0f);
		assertEquals(1f, scale(anim, 0f), 0f);
	}

	private Matrix lastMatrix;

	private float scale(CustomScaleAnim anim, float interpolatedTime) {
		Transformation t = new Transformation();
		anim.applyTransformation(interpolatedTime, t);
		lastMatrix = t.getMatrix();
		float[] values = new float[9];
		lastMatrix.getValues(values);
		// Every frame must scale x and y equally.
		assertEquals(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y], 0f);
		return values[Matrix.MSCALE_X];
	}
}
