/*
 * Runs the same pulse as the start-screen animation, between 1x and 1.5x about the view's center,
 * with one shared instance and a static pass counter choosing the direction. Each time a pass
 * reaches its end, the counter flips and the thread drawing the animation sleeps 500 ms, which
 * holds the view at full or normal size before the next pass.
 */
package com.example.testbrainage;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 自定义循环放大缩小动画类
 */
public class DelayScaleAnim extends Animation {

	private static DelayScaleAnim scaleAnim;

	private int mWidth;// 自定义动画将要应用到的控件宽度和高度，这里用于在中间x,y轴缩放图片
	private int mHeight;// 自定义动画将要应用到的控件宽度和高度，这里用于在中间x,y轴缩放图片

	// 直接返回scaleAnim对象
	public static DelayScaleAnim getCustomScaleAnim() {
		if (scaleAnim == null)
			scaleAnim = new DelayScaleAnim();
		return scaleAnim;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		this.mWidth = width;
		this.mHeight = height;
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (time % 2 == 0)
			t.getMatrix()
					.setScale(interpolatedTime / 2+1, interpolatedTime / 2 + 1, mWidth / 2, mHeight / 2);
		else
			t.getMatrix()
			.setScale(1.5f-interpolatedTime / 2, 1.5f-interpolatedTime / 2, mWidth / 2, mHeight / 2);
		// This runs only when a frame lands exactly on interpolatedTime 1, so both the flip and
		// the pause depend on that frame.
		if(interpolatedTime==1){
			time++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.applyTransformation(interpolatedTime, t);
	}

	private static int time = 0;// 动画放大和缩小循环播放次数
}
