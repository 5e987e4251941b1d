/*
 * Shows a translucent yellow guide made of up to four 30-degree pie wedges drawn over the view.
 * setStep sets how many wedges are visible and asks for a redraw, and onDraw draws wedges 0
 * through stepMax-1 in that order, so a higher step adds wedges on top of the earlier ones.
 */
package com.zalnetra.transpose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GuideView extends View {
	
	Paint paint = new Paint();
	private int stepMax;

	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideView(Context context) {
		super(context);
	}

	int cx;
	int cy;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		cx = getWidth()/2;
		cy = getHeight()/2;
		
		paint.setStrokeWidth(1f);
		paint.setColor(0x3fffff00);
		
		// A stepMax of 0 draws nothing, and any value above 4 still draws only four wedges,
		// because drawStep ignores other steps.
		for (int i=0; i<stepMax; i++) {
			drawStep(canvas, paint, i);
		}
	}
	
	/**
	 * Each wedge lies inside the view bounds inset by 6 px, with angles measured clockwise from 3
	 * o'clock; for example, step 1 starts at -90 (12 o'clock) and sweeps back to -120.
	 */
	private void drawStep(Canvas canvas, Paint paint, int step){
		float gap = 6;
		RectF bRect = new RectF(gap, gap, getWidth()-gap, getHeight()-gap);
		
		switch (step){
		case 0:
			canvas.drawArc(bRect, -30, 30, true, paint);
			break;
		case 1:
			canvas.drawArc(bRect, -90, -30, true, paint);
			break;
		case 2:
			canvas.drawArc(bRect, 30, 30, true, paint);
			break;
		case 3:
			canvas.drawArc(bRect, -180, 30, true, paint);
			break;
		}
	}

	/**
	 * Called from the help activity's handler on the UI thread, so invalidate() is used here.
	 */
	protected void setStep(int i) {
		stepMax = i;
		invalidate();
	}
}
