/*
 * Plays a looping help animation on a layout of two wheels, the wedge guide and the step labels
 * and texts. On the first resume it sets the starting wheel positions and sends message 1. The
 * handler then acts on each message code and sends the next code, modulo 9, every 1.5 s. This
 * steps the guide, labels and wheels through the walkthrough and back to a reset, until onDestroy
 * clears the queue.
 */
package com.zalnetra.transpose;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class HelpActivity extends Activity {
	
	/**
	 * The number of message codes in the cycle, 0 through 8.
	 */
	static final int eventIndexMax = 9;
	static final int firstDelay = 1000;
	static final int stepDelay = 1500;
	
	WheelView large;
	WheelView small;
	GuideView guideView;
	View lblStep1;
	View lblStep2;
	View lblStep3;
	View lblStep4;
	View txtStep1;
	View txtStep2;
	boolean isInit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		large = (WheelView) findViewById(R.id.wheelLarge);
		small = (WheelView) findViewById(R.id.wheelSmall);
		guideView = (GuideView) findViewById(R.id.guideView);
		lblStep1 = findViewById(R.id.lblStep1);
		lblStep2 = findViewById(R.id.lblStep2);
		lblStep3 = findViewById(R.id.lblStep3);
		lblStep4 = findViewById(R.id.lblStep4);
		txtStep1 = findViewById(R.id.txtStep1);
		txtStep2 = findViewById(R.id.txtStep2);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Later resumes skip this block, so a second loop is never started alongside the running
		// one.
		if (!isInit) {
			isInit = true;
			
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					small.setRotationIndex(1, 0);
					large.setRotationIndex(8, 8);
				}
			}, 100);
			// The cycle starts at code 1, which turns the large wheel, because the starting
			// positions are set just before; code 0 is reached only after the first reset.
			handler.sendEmptyMessageDelayed(1, firstDelay);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Delete all scheduled callback
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	
	/**
	 * msg.what is the step code, and every handled code except -1 schedules the next one.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			
			int i = msg.what;
			System.out.println("handle message : " + i);
			switch(i){
			// Returns before rescheduling, which ends the loop.
			case -1:
				return;
				
			case 0:
				small.setRotationIndex(1, 0);
				txtStep1.setVisibility(View.VISIBLE);
				break;
			case 1:
				large.setRotationIndex(8, 9);
				break;
			case 2:
				guideView.setStep(1);
				lblStep1.setVisibility(View.VISIBLE);
				txtStep2.setVisibility(View.VISIBLE);
				break;
			case 3:
				guideView.setStep(2);
				lblStep2.setVisibility(View.VISIBLE);
				break;
			case 4:
				guideView.setStep(3);
				lblStep3.setVisibility(View.VISIBLE);
				break;
			case 5:
				guideView.setStep(4);
				lblStep4.setVisibility(View.VISIBLE);
				break;
				
			// Hides all labels and texts, clears the guide and moves both wheels to their reset
			// positions before the cycle wraps to 0.
			case 8:
				lblStep1.setVisibility(View.INVISIBLE);
				lblStep2.setVisibility(View.INVISIBLE);
				lblStep3.setVisibility(View.INVISIBLE);
				lblStep4.setVisibility(View.INVISIBLE);
				txtStep1.setVisibility(View.INVISIBLE);
				txtStep2.setVisibility(View.INVISIBLE);
				
				guideView.setStep(0);
				small.setRotationIndex(1, 1);
				large.setRotationIndex(8, 8);
				break;
			}
			
			// After 8 the code wraps to 0. Codes 6 and 7 match no case, so they hold the full
			// four-wedge guide for two idle steps, 3 s in total.
			i = (i+1)%eventIndexMax;
			guideView.postInvalidate();
			sendEmptyMessageDelayed(i, stepDelay);
		};
	};
}
