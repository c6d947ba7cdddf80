/*
 * Checks each IntentUtil helper by calling it from a StartActivity used only as the host, then
 * reading the intent that activity's shadow recorded. A second test checks that the utility class
 * refuses construction.
 */
package com.example.testbrainage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

	@Test
	public void eachCallStartsTheScreenItNames() {
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The shadow queues started intents in order, and each getNextStartedActivity call takes
		// the oldest one.
		ShadowActivity started = shadowOf(activity);

		IntentUtil.intentACt(GameActivity.class, activity);
		assertEquals(GameActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
		IntentUtil.nextActivity(activity, StartActivity.class);
		assertEquals(StartActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());

		IntentUtil.callPhone(activity, "10086");
		assertIntent(started.getNextStartedActivity(), Intent.ACTION_CALL, "tel://10086", null);
		IntentUtil.callPhoneNo(activity, "12345");
		assertIntent(started.getNextStartedActivity(), Intent.ACTION_DIAL, "tel:12345", null);
		// The path becomes a file URI paired with the package-archive MIME type.
		IntentUtil.installApk(activity, "/sdcard/game.apk");
		assertIntent(started.getNextStartedActivity(), Intent.ACTION_VIEW, "file:///sdcard/game.apk",
				"application/vnd.android.package-archive");
		IntentUtil.uninstallApk(activity, "com.example.other");
		assertIntent(started.getNextStartedActivity(), Intent.ACTION_DELETE, "package:com.example.other", null);
	}

	@Test
	public void cannotBeInstantiated() throws Exception {
		Constructor<IntentUtil> constructor = IntentUtil.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		try {
			// Reflection wraps any exception the constructor throws in InvocationTargetException,
			// so its cause must be UnsupportedOperationException. The AssertionError is reached
			// only if construction succeeds.
			constructor.newInstance();
			throw new AssertionError("constructed");
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof UnsupportedOperationException);
		}
	}

	private static void assertIntent(Intent intent, String action, String data, String type) {
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
		// A null type means the helper set no MIME type.
		assertEquals(type, intent.getType());
	}
}
