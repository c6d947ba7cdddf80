/*
 * Pulses a view between normal size and 1.5 times that size about its center, reversing direction
 * after every pass. getCustomScaleAnim hands out one shared instance, initialize records the view
 * size used as the pivot, and a static pass counter tells applyTransformation whether to grow or
 * shrink.
 */
package com.example.testbrainage;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 自定义循环放大缩小动画类
 */
public class CustomScaleAnim extends Animation {

	private static CustomScaleAnim scaleAnim;

	private int mWidth;// 自定义动画将要应用到的控件宽度和高度，这里用于在中间x,y轴缩放图片
	private int mHeight;// 自定义动画将要应用到的控件宽度和高度，这里用于在中间x,y轴缩放图片

	// 直接返回scaleAnim对象
	public static CustomScaleAnim getCustomScaleAnim() {
		if (scaleAnim == null)
			scaleAnim = new CustomScaleAnim();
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
		// Even passes scale from 1 to 1.5 and odd passes from 1.5 back to 1; at interpolatedTime
		// 0.5 both give 1.25.
		if (time % 2 == 0)
			t.getMatrix()
					.setScale(interpolatedTime / 2+1, interpolatedTime / 2 + 1, mWidth / 2, mHeight / 2);
		else
			t.getMatrix()
			.setScale(1.5f-interpolatedTime / 2, 1.5f-interpolatedTime / 2, mWidth / 2, mHeight / 2);
		if(interpolatedTime==1)
			time++;
		super.applyTransformation(interpolatedTime, t);
	}

	private static int time = 0;// 动画放大和缩小循环播放次数
}
