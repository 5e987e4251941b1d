/*
 * An ImageView that shows one transposition wheel and lets the user turn it. setTexts paints
 * twelve note names around a circle on a mutable bitmap and installs it. onTouch turns each finger
 * move into an angle change, which updateRotation applies to rotationMatrix and adds to
 * totalRotation. On release after a drag, animateSnap normalises totalRotation, picks the nearest
 * multiple of 30 degrees and animates the matrix there over 200 ms. isLarge selects the label size
 * and circle radius.
 */
package com.zalnetra.transpose;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.Toast;

public class WheelView extends ImageView implements View.OnTouchListener {
	private static final String TAG = "WheelView";
	int[] wheelLIds = { R.drawable.paper_le, R.drawable.wood_le, R.drawable.metal_le, R.drawable.simple_le };
	int[] wheelSIds = { R.drawable.paper_se, R.drawable.wood_se, R.drawable.metal_se, R.drawable.simple_se };
	int[] wheelBIds = { R.drawable.paper_bg, R.drawable.wood_bg, R.drawable.metal_bg, R.drawable.simple_bg };
	static final String textsDefault = "G;G#/Ab;A;A#/Bb;B;C;C#/Db;D;D#/Eb;E;F;F#/Gb";
	static final int[] angles = {0,30,60,90,120,150,180,210,240,270,300,330,360};
	static final String[] wheelThemes = {"Paper", "Wood", "Metal", "Simple"};
	private Context context;
	/**
	 * Shared by all instances and loaded once under the lock in init.
	 */
	private static Typeface font;
	private boolean isLarge;
	
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		if("large".equals(getTag())) {
			isLarge = true;
		}
        // Locks on the TAG string constant so two views built at the same time load the font only
        // once.
        synchronized (TAG) {
			if(font == null) {
				font = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSans-Bold.ttf");
			}
		}
		// In the layout editor the view sets up on its own: it sets the theme background and
		// labels a mutable copy of its drawable, which must be a BitmapDrawable.
		if(isInEditMode()) {
			initWheel();
			setTexts(((BitmapDrawable)getDrawable()).getBitmap()
					.copy(Bitmap.Config.ARGB_8888, true)
					,textsDefault);	
		}
		setOnTouchListener(this);
	}

	/**
	 * Finger angle at the previous touch event, in degrees clockwise from straight up.
	 */
	float startAngle = 0;
	boolean isMoved = false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		WheelView wheel = (WheelView) v;
		
        PointF p = new PointF(event.getX(), event.getY());

		// atan2(dx, -dy) measures clockwise from 12 o'clock in view coordinates, e.g. a touch
		// right of centre gives 90, below gives 180 and left gives -90.
		float angle = (float) Math.toDegrees(Math.atan2(p.x - getWidth() / 2, getHeight() / 2 - p.y));
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			startAngle = angle;
			isMoved = false;
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE) {
			// Passing the change since the last event and then resetting the reference makes the
			// wheel follow the finger step by step; crossing the ±180 line, e.g. 179 to -179,
			// gives -358, which looks the same as +2 on screen.
			wheel.updateRotation(angle - startAngle);
			startAngle = angle;
			isMoved = true;
		}
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(isMoved) {
				wheel.animateSnap();
			} else {
				if(isLarge) {
					// for debug
					String msg = String.format("%f %f", p.x, p.y);
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				} 
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isInEditMode()) {
			return;
		}
	}
	

	/**
	 * Drags post-multiply onto this matrix; the snap animation replaces it with a pure rotation
	 * about the view centre.
	 */
	Matrix rotationMatrix = new Matrix();
	/**
	 * Sum of drag changes in degrees; animateSnap resets it to the snapped angle.
	 */
	float totalRotation = 0;
	private void initWheel() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int themeIdx = prefs.getInt("themeIdx", 0);
		this.setBackgroundResource(wheelBIds[themeIdx]);
	}
	
	protected void setRotationIndex(int from, int to) {
		RotateAnimation anim = new RotateAnimation(angles[from], angles[to], 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(800 /* 800ms */);
		anim.setFillAfter(true);
		startAnimation(anim);
	}
	
	/**
	 * Adds angles[to] to the existing matrix rather than replacing it.
	 */
	protected void setRotationIndex(int to) {
		float w = getWidth();
		float h = getHeight();
        rotationMatrix.postRotate(angles[to], w * 0.5f, h * 0.5f);
        setImageMatrix(rotationMatrix);
        this.invalidate();
	}

	public void updateRotation(float rotation) {
		BitmapDrawable bmD = (BitmapDrawable) getDrawable();
        Bitmap bmp = bmD.getBitmap();
        // The pivot is the bitmap centre in drawable coordinates, with y offset by half a pixel.
        float cx1 = (bmp.getWidth() / 2f);
        float cy1 = (bmp.getHeight() / 2f) + 0.5f;
        
		rotationMatrix.postRotate(rotation, cx1, cy1);
		totalRotation += rotation;
        setImageMatrix(rotationMatrix);
	}

	public void animateSnap() {

		// Normalises totalRotation before snapping. A positive value is reduced mod 360. A
		// non-positive value is reduced mod 360 and gets 360 added, e.g. -400 becomes 320.
		final float startDegress = totalRotation > 0 ? totalRotation % 360 : totalRotation % 360 + 360; 

		totalRotation = startDegress;
		// The snapped angle is both the animation target and the new totalRotation, so the next
		// drag counts on from it.
		final float toDegress = totalRotation = getEndDegress();
		final float cx = getWidth() / 2f;
		final float cy = getWidth() / 2f;
        // Create the animation
        Animation animation = new Animation() {

            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // Straight-line interpolation between the two angles; setRotate replaces the whole
                // matrix, discarding the translation left by earlier drags.
                final float value = startDegress + (toDegress - startDegress) * interpolatedTime;
                rotationMatrix.setRotate(value, cx, cy );
                setImageMatrix(rotationMatrix);
            }
       };

       animation.setAnimationListener(new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			setAnimation(null);
		}
	   });

       animation.setDuration(200);
       animation.setFillAfter(true);
       startAnimation(animation);
	}


	/**
	 * After animateSnap's normalisation r lies in 0..360; adding 15 and dividing by 30 rounds to
	 * the nearest sector, e.g. 44 gives 1 (30), 45 gives 2 (60) and 350 gives 12 (360). A result
	 * of -1 would map to 11.
	 */
	private float getEndDegress() {
		int r = (int) totalRotation;
		int i = (r + 15) / 30;
		i = i < 0 ? 12 + i : i;
		return angles[i];
	}

	protected void animateSnap(float angle) {
		float [] f = new float[9];
		getImageMatrix().getValues(f);
		// For a pure rotation by θ, MSCALE_X is cos θ and MSKEW_X is -sin θ, so this gives -θ in
		// degrees, rounded.
		float rAngle = Math.round(Math.atan2(f[Matrix.MSKEW_X], f[Matrix.MSCALE_X]) * (180 / Math.PI));
		Log.d(TAG, "angle : " + angle);
		Log.d(TAG, "rAngle : " + rAngle);
		Log.d(TAG, "angle : " + angle + " r : " + (angle % 30));
		RotateAnimation anim = new RotateAnimation(rAngle, 0.f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				WheelView.this.postInvalidate();
			}
		});
	}
	
	/**
	 * Angle 0 points right, and positive angles turn clockwise because y grows downward.
	 */
	private PointF getPosition(PointF center, float length,
			float angle) {
		
		PointF p = new PointF();
		p.x = (float) (center.x + Math.cos(Math.toRadians(angle)) * length);
		p.y = (float) (center.y + Math.sin(Math.toRadians(angle)) * length);
		return p;
	}

	/**
	 * Draws straight onto b, so b must be mutable. Labels sit on a circle of 0.38 times the bitmap
	 * width for the large wheel and 0.32 for the small one, at 20 or 16 sp.
	 */
	public void setTexts(Bitmap b, String texts) {
		String [] tArray = texts.split(";");
		float txtSize = isLarge ? 20.f:16.f;
		txtSize *= getResources().getDisplayMetrics().scaledDensity;
		Canvas c = new Canvas(b);
		int w = b.getWidth();
		int h = b.getWidth();
		Log.d(TAG, "setTexts. w : " + w + " h : " + h);
		Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(font);
        paint.setTextSize(txtSize);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3f);
        paint.setTextAlign(Paint.Align.CENTER);
        PointF center = new PointF(w * 0.5f, h * 0.5f);		
        float radius = w * (isLarge ? 0.38f:0.32f);
        for (int i = 0; i < 12; i++) {
			// Subtracting 75 puts label 0 at -75 degrees, 15 degrees clockwise from straight up,
			// in the middle of the first 30-degree sector; each later label sits 30 degrees
			// further clockwise.
			float angle = angles[i] - 75;
			PointF pos = getPosition(center, radius, angle );
			drawText(c, paint, tArray[i], pos, angle);
			Log.d(TAG, "setTexts: " + i + pos + angle);
		}	
        setImageDrawable(new BitmapDrawable(context.getResources(), b));
	}

	/**
	 * The canvas turns about the anchor by the label's own angle, and the baseline moves down by
	 * half the text height so the glyphs centre on the anchor.
	 */
	private void drawText(Canvas c, Paint paint, String txt, PointF pos, float angle) {
		Rect r = new Rect();
		paint.getTextBounds(txt, 0, txt.length(), r);
		c.save();
		float rY = r.height() / 2;
		float tY = pos.y + rY;
		Log.d(TAG, "drawText: " + r);
		c.rotate(angle, pos.x, pos.y);
		c.drawText(txt, pos.x, tY, paint);
		c.restore();
	}

	/**
	 * Only labels painted by later setTexts calls pick up the new size and radius.
	 */
	public void setLarge(boolean b) {
		isLarge = b;
	}
}
