/*
 * Drives GameActivity under Robolectric by reading its views and sending it synthetic touches.
 * Before each test, startGame builds a fresh activity and keeps its content container, whose
 * children are the numbered items. items() keys those items by their digit, so iterating them
 * visits them in ascending order. The game's timers run on background threads that sleep in real
 * time, so every timed step goes through waitFor. The tests cover a perfect ten-round run, that
 * taps count only after the digits hide, that a miss keeps three items, and the overlap rule.
 */
package com.example.testbrainage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private GameActivity game;
	private ViewGroup content;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		content = game.findViewById(R.id.content);
	}

	@Test
	public void tenRoundsPlayedInOrderEndAtEighteen() {
		// The countdown shows 3, 2, 1 before the first round, and the remaining-count text already
		// reads nine.
		waitFor(() -> "3".equals(text(R.id.timeTextView)));
		assertEquals("还剩 9 题", text(R.id.text1));
		waitFor(() -> "2".equals(text(R.id.timeTextView)));
		waitFor(() -> "1".equals(text(R.id.timeTextView)));

		// Content appears only after the countdown, and the delay view is gone by then.
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, game.findViewById(R.id.delay).getVisibility());
		TreeMap<Integer, View> items = items();
		assertEquals(3, items.size());
		// Each item is compared with every earlier item's position as a 140-by-140 box, so no two
		// items of the round may overlap.
		List<int[]> spots = new ArrayList<int[]>();
		for (View item : items.values()) {
			for (int[] spot : spots)
				assertFalse(game.isCollsionWithRect(item.getLeft(), item.getTop(), 140, 140, spot[0], spot[1], 140, 140));
			spots.add(new int[] { item.getLeft(), item.getTop() });
		}
		assertTrue(digitsShown());
		waitFor(() -> !digitsShown());

		// Ascending key order is the correct order, so the round scores one right and none wrong.
		for (View item : items.values())
			tap(item);
		assertResult(R.drawable.right);
		assertEquals("对 1 错 0 ", text(R.id.text2));

		for (int round = 2; round <= 10; round++) {
			// Each round adds one item, capped at ten: round 2 has 4, round 8 has 10, and round 10
			// still has min(12, 10) = 10.
			int level = Math.min(round + 2, 10);
			// The test waits for the new round's layout and for its digits to hide, because taps
			// made while digits show are ignored.
			waitFor(() -> content.getVisibility() == View.VISIBLE && content.getChildCount() == level && !digitsShown());
			for (View item : items().values())
				tap(item);
		}
		// Ten right answers out of ten end on the over view with the 18 result.
		waitFor(() -> game.findViewById(R.id.over).getVisibility() == View.VISIBLE);
		assertEquals("18岁", text(R.id.text3));
		assertEquals("对 10 错 0 ", text(R.id.text2));
	}

	@Test
	public void onlyTapsOnHiddenDigitsCountAndAMissKeepsLevelThree() {
		waitFor(() -> content.getVisibility() == View.VISIBLE && content.getChildCount() == 3);
		// The first entry of the sorted map holds the smallest digit and the last entry holds the
		// largest.
		View smallest = items().firstEntry().getValue(), largest = items().lastEntry().getValue();
		// out of order, but before the digits hide
		tap(largest);
		tap(smallest);
		waitFor(() -> !digitsShown());
		// No result appears, so those early taps were not counted.
		assertEquals(View.GONE, game.findViewById(R.id.result).getVisibility());

		tapAt(new int[] { 5, 5 }); // the bar above content
		assertFalse(digitsShown());
		assertEquals(View.GONE, game.findViewById(R.id.result).getVisibility());

		// Tapping the largest digit first breaks ascending order, which scores a miss.
		tap(largest);
		tap(smallest);
		assertResult(R.drawable.error);
		assertEquals("对 0 错 1 ", text(R.id.text2));
		// The delay view returns before the next round, and that round still has three items, so
		// the level did not rise.
		waitFor(() -> game.findViewById(R.id.delay).getVisibility() == View.VISIBLE);
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		assertEquals(3, content.getChildCount());
	}

	@Test
	public void edgesThatOnlyTouchDoNotCollide() {
		// Boxes that share only an edge, such as x 0..140 beside 140..280, do not collide; boxes
		// starting at 139 overlap by one pixel and do.
		assertFalse(game.isCollsionWithRect(0, 0, 140, 140, 140, 0, 140, 140));
		assertFalse(game.isCollsionWithRect(140, 0, 140, 140, 0, 0, 140, 140));
		assertFalse(game.isCollsionWithRect(0, 0, 140, 140, 0, 140, 140, 140));
		assertFalse(game.isCollsionWithRect(0, 140, 140, 140, 0, 0, 140, 140));
		assertTrue(game.isCollsionWithRect(0, 0, 140, 140, 139, 139, 140, 140));
	}

	private TreeMap<Integer, View> items() {
		TreeMap<Integer, View> items = new TreeMap<Integer, View>();
		for (int i = 0; i < content.getChildCount(); i++) {
			View item = content.getChildAt(i);
			// The digit text stays set while it is hidden, so this works in every phase. If two
			// items showed the same digit, the later one would replace the earlier in the map.
			items.put(Integer.valueOf(((TextView) item.findViewById(R.id.text)).getText().toString()), item);
		}
		return items;
	}

	/**
	 * Returns false when content has no children.
	 */
	private boolean digitsShown() {
		for (View item : items().values())
			if (item.findViewById(R.id.text).getVisibility() == View.VISIBLE)
				return true;
		return false;
	}

	private void tap(View item) {
		int[] at = new int[2];
		item.getLocationInWindow(at);
		// The point is the item's centre in window coordinates, so the touch goes through the
		// activity to whatever view lies there.
		tapAt(new int[] { at[0] + item.getWidth() / 2, at[1] + item.getHeight() / 2 });
	}

	private void tapAt(int[] point) {
		long now = SystemClock.uptimeMillis();
		// DOWN and then UP share one timestamp, and each event is recycled once it has been
		// dispatched.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
			game.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private void assertResult(int drawable) {
		ImageView result = game.findViewById(R.id.result);
		assertEquals(View.VISIBLE, result.getVisibility());
		// The shadow reports which resource the drawable was made from, which tells the right
		// image from the error image.
		assertEquals(drawable, shadowOf(result.getDrawable()).getCreatedFromResId());
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** The game's own threads sleep in real time and post back to the main looper. */
	private void waitFor(BooleanSupplier condition) {
		// The deadline is ten seconds of real time.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			// Idling moves the looper clock forward 20 ms so posted messages run, and the real
			// sleep lets background threads progress. An interrupt becomes a test failure.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
