/*
 * Start screen whose button pulses without end once laid out and opens the game when clicked. A
 * polling task rechecks the button every 500 ms and starts the shared CustomScaleAnim once the
 * button has a nonzero size.
 */
package com.example.testbrainage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class StartActivity extends Activity {

	private Handler handler = new Handler();
	
	private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Re-posting before the check lets removeCallbacks cancel the pending run, so polling
            // stops once the animation starts.
            handler.postDelayed(this, 500);
            // 等待按钮布局完成后再开始动画
            View view = findViewById(R.id.btn);
            if (view != null) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w > 0 && h > 0) {
                	showAnimation();
                    handler.removeCallbacks(this);
                }
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		initView();
		 handler.postDelayed(task, 500);
	}
	
	private void showAnimation(){
		// The instance is shared, so these settings go onto the same object each time; infinite
		// repeats let its pass counter alternate growing and shrinking.
		CustomScaleAnim scaleAnim = CustomScaleAnim.getCustomScaleAnim();
		scaleAnim.setDuration(600);
		scaleAnim.setRepeatCount(Animation.INFINITE);
		scaleAnim.setInterpolator(new LinearInterpolator());//不停顿
		scaleAnim.setFillAfter(true);// 设置为true，动画转化结束后被应用
		findViewById(R.id.btn).startAnimation(scaleAnim);
		
	}
	
	private void initView(){
		findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens GameActivity while this screen stays on the back stack.
				IntentUtil.nextActivity(StartActivity.this, GameActivity.class);
			}
		});
	}
}
