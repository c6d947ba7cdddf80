/*
 * Runs a memory round: digits appear at random spots in the content panel, vanish after half a
 * second, and must be tapped from smallest to largest. A polling task waits for layout, then
 * initDelay shows a countdown, initGame places the digits, and touches feed checkData, whose
 * verdict passes through showResult and newThreadToNext back to initDelay until ten rounds end in
 * initOver. Each delay is a background thread that sleeps and then posts to a Handler made on the
 * UI thread, so all view work stays there. level, the digit lists and content's children are
 * shared by these steps.
 */
package com.example.testbrainage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends Activity {

	private Handler handler = new Handler();
	private ImageView contentIcon, result;
	private TextView timeTextView, text1, text2,text3;
	private RelativeLayout delay, content,over;
	private RelativeLayout view;

	/**
	 * contentLeft/contentTop hold content's offset in its parent, captured in initDelay and added
	 * to item positions when hit-testing; screenW/screenH are the room left for a 120 px item.
	 */
	private int contentLeft = 40, contentTop = 40,screenW,screenH;
	/** 最开始的等级 */
	private int level = 3, currentLevel;
	/**
	 * math holds the round's digits in display order, itemX/itemY their top-left margins, and
	 * resultData the distinct digits tapped so far in tap order.
	 */
	private List<Integer> math = new ArrayList<Integer>(), resultData = new ArrayList<Integer>() ,itemY=new ArrayList<Integer>(),itemX = new ArrayList<Integer>();
	/** 是否可以点击 */
	private boolean isStart = false, isSuccess = false;
	/**
	 * score is reset to 100 when each round's digits hide, so initOver sees only the last round's
	 * score.
	 */
	private int successSum = 0, errorSum = 0,score = 100;
	private long time;

	private Runnable task = new Runnable() {
		@Override
		public void run() {
			// Re-posting first lets removeCallbacks below cancel that pending run once text1 is
			// measured, so initDelay starts exactly once.
			handler.postDelayed(this, 500);
			// 等待布局完成后再开始倒计时
			View view = findViewById(R.id.text1);
			if (view != null) {
				int w = view.getWidth();
				int h = view.getHeight();
				if (w > 0 && h > 0) {
					initDelay();
					handler.removeCallbacks(this);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		initView();
		handler.postDelayed(task, 500);
	}

	private void initView() {
		currentLevel = 1;
		contentIcon = findViewById(R.id.contentIcon);
		result = findViewById(R.id.result);
		timeTextView = findViewById(R.id.timeTextView);
		text1 = findViewById(R.id.text1);
		text2 = findViewById(R.id.text2);
		text3 = findViewById(R.id.text3);
		content = findViewById(R.id.content);
		delay = findViewById(R.id.delay);
		over = findViewById(R.id.over);
		over.setVisibility(View.GONE);
	}

	private void initDelay() {
		contentLeft = content.getLeft();
		contentTop = content.getTop();
		timeTextView.setText("3");
		// Uses currentLevel before the increment: the first call shows 9 left and the tenth shows
		// 0.
		text1.setText("还剩 " + (10 - currentLevel) + " 题");
		text2.setText("对 " + successSum + " 错 " + errorSum + " ");
		currentLevel++;
		content.setVisibility(View.GONE);
		delay.setVisibility(View.VISIBLE);
		newThreadToDelay();
	}

	private void initGame() {
		initImageView();
		showData();
	}

	private void showData() {
		initData();
		initItem();
		newThreadToDismiss();
	}

	/**
	 * The Handler is created on the calling UI thread, so the digits are hidden there after the
	 * 500 ms sleep.
	 */
	public void newThreadToDismiss() {
		try {
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						dimissMath();
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						Thread.sleep(500);
					} catch (Exception e) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	private void initOver(){
		int age = 18;
		switch (level) {
		case 3:
			// For example, level 3 with score 105 gives 50 - 5 = 45, level 6 with score 120 gives
			// 30 - 12 = 18, and level 10 has no case and keeps 18.
			age = 50 - (score / 20);
			break;
		case 4:
			age = 40 - (score / 20);
			break;
		case 5:
			age = 30 - (score / 20);
			break;
		case 6:
			age = 30 - (score / 10);
			break;
		case 7:
			age = 19;
			break;
		case 8:
			age = 18;
			break;
		case 9:
			age = 18;
			break;

		default:
			break;
		}
		
		text3.setText(age+"岁");
		content.setVisibility(View.GONE);
		over.setVisibility(View.VISIBLE);
	}
	
	public void newThreadToNext() {
		try {
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						// currentLevel passes 10 only after initDelay has run ten times, so the
						// round after the tenth goes to the end screen.
						if(currentLevel > 10){
							result.setVisibility(View.GONE);
							initOver();
						}else{
							result.setVisibility(View.GONE);
							initDelay();
						}
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						Thread.sleep(800);
					} catch (Exception e) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Each tick waits 800 ms and then reads the countdown text: "3" becomes "2", "2" becomes "1",
	 * and reading "1" hides the panel and starts the game, about 2.4 s in all.
	 */
	public void newThreadToDelay() {
		try {
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						int temp = Integer.valueOf(timeTextView.getText()
								.toString());
						if (temp == 1) {
							delay.setVisibility(View.GONE);
							initGame();
						} else {
							timeTextView.setText(temp - 1 + "");
							newThreadToDelay();
						}
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						Thread.sleep(800);
					} catch (Exception e) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	private void initData() {
		math = new ArrayList<Integer>();
		itemY = new ArrayList<Integer>();
		itemX = new ArrayList<Integer>();
		// Each pass adds one distinct digit and one non-overlapping position, so the three lists
		// stay the same length and aligned by index.
		for (int i = 0; i < level; i++) {
			math.add(randowMath(10, math));
			setWHData();
		}
	}

	/**
	 * Index i links the digit math.get(i), its position itemX/itemY(i) and child i of content.
	 * dimissMath, showMath and onTouchEvent all depend on this order.
	 */
	private void initItem() {
		content.removeAllViews();
		for (int i = 0; i < level; i++) {
			view = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.activity_item, null);
			TextView textView = view.findViewById(R.id.text);
			textView.setText(String.valueOf(math.get(i)));
			int x = itemX.get(i);
			int y = itemY.get(i);
			// Each item is a fixed 120 by 120 px box placed by its top and left margins, which
			// matches the 120 px subtracted in initImageView.
			RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(120, 120);
			itemParams.setMargins(x, y, 0, 0);
			view.setLayoutParams(itemParams);
			content.addView(view);
		}
		content.setVisibility(View.VISIBLE);
	}

	private void dimissMath() {
		for (int i = 0; i < level; i++) {
			view = (RelativeLayout) content.getChildAt(i);
			TextView textView = view.findViewById(R.id.text);
			textView.setVisibility(View.GONE);
		}
		// Hiding the digits opens the answer phase: taps are cleared, score reset, touches enabled
		// and the timer started.
		resultData = new ArrayList<Integer>();
		score = 100;
		isStart = true;
		time = System.currentTimeMillis();
	}

	 private void showMath() {
		 for (int i = 0; i < level; i++) {
		 view = (RelativeLayout) content.getChildAt(i);
		 TextView textView = view.findViewById(R.id.text);
		 textView.setVisibility(View.VISIBLE);
		 }
		 // Blocks further taps once the digits are revealed again.
		 isStart = false;
	 }

	private void showResult() {
		result.setVisibility(View.VISIBLE);
		if (isSuccess) {
			result.setImageResource(R.drawable.right);
		} else {
			result.setImageResource(R.drawable.error);
		}
		// After the tenth round currentLevel is 11, so the remaining count is pinned at 0 rather
		// than shown as -1.
		if(currentLevel > 10){
			text1.setText("还剩 " + (0) + " 题");
		}else{
			text1.setText("还剩 " + (10 - currentLevel) + " 题");
		}
		
		text2.setText("对 " + successSum + " 错 " + errorSum + " ");
		newThreadToNext();
	}

	private void initImageView() {
		// Subtracting the item size keeps every random margin inside content; content must be
		// larger than 120 px each way, or nextInt in setWHData throws.
		screenW = content.getWidth()-120;
		screenH = content.getHeight()-120;
	}

	// 取一个不在列表中的随机数
	private int randowMath(int rang, List<Integer> list) {
		// Redraws until the value in [0, rang) is not in list; since level is at most 10, at most
		// nine digits are taken when this runs, so a free value exists.
		boolean isOk;
		int temp;
		do {
			Random random = new Random();
			temp = random.nextInt(rang);
			isOk = true;
			for (Integer item : list) {
				if (item == temp) {
					isOk = false;
					break;
				}
			}
		} while (!isOk);
		return temp;
	}
	
	// 取一个与已有位置都不重叠的随机位置
	private void setWHData() {
		int tempW;
		int tempH;
		boolean isOk = true;
		do {
			Random random = new Random();
			tempW = random.nextInt(screenW);
			random = new Random();
			tempH = random.nextInt(screenH);
			isOk = true;
			for(int i = 0;i<itemX.size();i++){
				// Testing 140 px boxes around 120 px items leaves at least 20 px between any two
				// items; the loop redraws until the spot clears every earlier one.
				if (isCollsionWithRect(tempW, tempH, 140, 140,itemX.get(i),itemY.get(i),140, 140)){
					isOk = false;
					break;
				}
			}
		} while (!isOk);
			itemX.add(tempW);
			itemY.add(tempH);
	}
	
	public boolean isCollsionWithRect(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2)
	{
		// Returns false as soon as the boxes are apart on either axis, and edges that only touch
		// count as apart: x1 = 0, w1 = 140 against x2 = 140 ends at the second test.
		if (x1 >= x2 && x1 >= x2 + w2)
		{
			return false;
		}
		else if (x1 <= x2 && x1 + w1 <= x2)
		{
			return false;
		}
		else if (y1 >= y2 && y1 >= y2 + h2)
		{
			return false;
		}
		else if (y1 <= y2 && y1 + h1 <= y2)
		{
			return false;
		}
		return true;
	}

	private int randowRang(int rang, List<Integer> list) {
		boolean isOk = false;
		int temp;
		do {
			Random random = new Random();
			temp = random.nextInt(rang);
			isOk=true;
			for(Integer item:list){
				if(item-40<temp||temp<item+40)
					isOk=false;
			}
		} while (!isOk);
		return temp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isStart) {
				// Touch coordinates are compared with each item's bounds shifted by content's
				// offset; a hit reveals that digit.
				float x = event.getX();
				float y = event.getY();
				for (int i = 0; i < level; i++) {
					view = (RelativeLayout) content.getChildAt(i);
					if (x > view.getLeft() + contentLeft
							&& x < view.getLayoutParams().width
									+ view.getLeft() + contentLeft
							&& y > view.getTop() + contentTop
							&& y < view.getLayoutParams().height + view.getTop()
									+ contentTop) {
						TextView textView = view.findViewById(R.id.text);
						textView.setVisibility(View.VISIBLE);
						// Each digit is recorded once, in the order first tapped, so tapping it
						// again changes nothing.
						if (resultData.size() != 0) {
							boolean isHave = false;
							for (Integer item : resultData) {
								if (item == Integer.valueOf(textView.getText()
										.toString()))
									isHave = true;
							}
							if (!isHave)
								resultData.add(Integer.valueOf(textView
										.getText().toString()));
						} else
							resultData.add(Integer.valueOf(textView.getText()
									.toString()));
					}
				}
				// Runs on every release during a round, even when no item was hit.
				checkData();
				return super.onTouchEvent(event);
			} else
				return super.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	private void checkData() {
		// A single tap cannot be out of order, so nothing is decided yet.
		if (resultData.size() < 2) {
			return;
		}
		// Any earlier tap greater than a later one fails the round at once: taps 2, 7, 5 fail on
		// the pair 7 and 5.
		for (int i = 0; i < resultData.size() - 1; i++) {
			for (int j = i + 1; j < resultData.size(); j++) {
				if (resultData.get(i) > resultData.get(j)) {
					isSuccess = false;
					isStart = false;
					errorSum++;
					// The penalty is elapsed time in whole tens of seconds, capped at 5 from 60 s
					// on, so 25 s costs 2 and 70 s costs 5; a failure subtracts level plus that
					// penalty.
					if ((System.currentTimeMillis() - time) / 10000 > 5)
						score = score - level - 5;
					else
						score = score - level
								- (int) ((System.currentTimeMillis() - time) / 10000);
					showMath();
					if(level > 3)
						level--;
					showResult();
					return;
				}
			}
		}
		// Success needs every digit tapped with no inversion; for example, level 4 in 25 s scores
		// 100 + 4 - 2 = 102, and the next round has one more digit, up to 10.
		if (resultData.size() == level) {
			isSuccess = true;
			isStart = false;
			successSum++;
			if ((System.currentTimeMillis() - time) / 10000 > 5)
				score = score + level - 5;
			else
				score = score + level
						- (int) ((System.currentTimeMillis() - time) / 10000);
			showMath();
			if(level < 10)
				level++;
			showResult();
		}
	}

	private void showAnimation(final View view) {
		DelayScaleAnim scaleAnim = DelayScaleAnim.getCustomScaleAnim();
		scaleAnim.setDuration(600);
		scaleAnim.setRepeatCount(Animation.INFINITE);
		scaleAnim.setInterpolator(new LinearInterpolator());// 不停顿
		scaleAnim.setFillAfter(true);// 设置为true，动画转化结束后被应用
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				int temp = Integer.valueOf(timeTextView.getText().toString());
				if (temp == 1) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					initGame();
				} else {
					timeTextView.setText(temp - 1 + "");
					showAnimation(delay);
				}
			}
		});
		view.startAnimation(scaleAnim);

	}

}
