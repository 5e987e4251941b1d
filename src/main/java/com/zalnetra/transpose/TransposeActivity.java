/*
 * Shows two transposition wheels with a banner ad, and offers a rate dialog every tenth process
 * start. initWheel builds both wheels: it decodes the large and small face images for the stored
 * theme, scales them from the display width, has each WheelView paint the twelve note names onto
 * them, and places them with an image matrix. initWheel runs from onResume, from a result with
 * request code 111, and from a focus change if it has not yet run. The shadow images are built
 * only on its first pass. onResume also applies the keep-screen-on preference and counts runs.
 */
package com.zalnetra.transpose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TransposeActivity extends Activity {

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    final String TAG = TransposeActivity.class.getSimpleName();
	int targetIndex;
	/**
	 * Twelve note names separated by semicolons, one per 30-degree sector; WheelView.setTexts
	 * splits on ';' and reads entries 0 to 11, so a string with fewer entries would throw there.
	 */
	static final String texts = "G;G#/Ab;A;A#/Bb;B;C;C#/Db;D;D#/Eb;E;F;F#/Gb";
	static final String textsDefault = "G;G#/Ab;A;A#/Bb;B;C;C#/Db;D;D#/Eb;E;F;F#/Gb";
	static final String[] wheelThemes = {"Paper", "Wood", "Metal", "Simple"};

	
	ViewGroup rootContainer;
	ViewGroup adLayout;
	WheelView wheelLarge;
	WheelView wheelSmall;
	ImageView wheelLargeShdow;
	ImageView wheelSmallShdow;
	RelativeLayout wheelContainer;
	
	int[] angles = {0,30,60,90,120,150,180,210,240,270,300,330,360};
	/**
	 * These three arrays are indexed by the stored themeIdx in the same order as wheelThemes,
	 * giving the large face, small face and background drawables.
	 */
	int[] wheelLIds = { R.drawable.paper_le, R.drawable.wood_le, R.drawable.metal_le, R.drawable.simple_le };
	int[] wheelSIds = { R.drawable.paper_se, R.drawable.wood_se, R.drawable.metal_se, R.drawable.simple_se };
	int[] wheelBIds = { R.drawable.paper_bg, R.drawable.wood_bg, R.drawable.metal_bg, R.drawable.simple_bg };
	int rotationStart = 0;

	private View.OnTouchListener touchListener;

	private View.OnTouchListener touchListener2;
	
	private boolean isInit;

	private boolean shdowInit;

	private SharedPreferences prefs;

	/**
	 * Static, so it lives as long as the process rather than the activity; the run counter is
	 * bumped once per process, not on every resume or recreation.
	 */
	private static boolean isFirstRun = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    rootContainer = (ViewGroup) findViewById(R.id.rootContainer);
		adLayout = (ViewGroup) findViewById(R.id.adLayout);
		wheelLarge = (WheelView) findViewById(R.id.wheelLarge);
		wheelSmall = (WheelView) findViewById(R.id.wheelSmall);
		wheelLargeShdow = (ImageView) findViewById(R.id.wheelLargeShdow);
		wheelSmallShdow = (ImageView) findViewById(R.id.wheelSmallShdow);
		wheelContainer = (RelativeLayout) findViewById(R.id.wheelContainer);
		wheelLarge.setDrawingCacheBackgroundColor(0);
		// WheelView.init reads its tag in the constructor, before these values are set; the wheel
		// size actually comes from setLarge in initWheel.
		wheelSmall.setTag("0");
		wheelLarge.setTag("1");
		initAd();
	}

	/**
	 * Tablets, as judged by isTabletDevice, get the fixed standard banner; other devices get an
	 * anchored adaptive banner as wide as the screen in dp, e.g. 1080 px at density 2.625 gives
	 * 411 dp.
	 */
	private void initAd() {
		AdRequest adRequest = new AdRequest.Builder().build();

		AdView mAdView = new AdView(this);
		if(isTabletDevice()) {
			mAdView.setAdSize(AdSize.BANNER);			
		} else {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			AdSize adSize = AdSize.
				getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (dm.widthPixels / dm.density));
			mAdView.setAdSize(adSize);
		}
		mAdView.setAdUnitId(AD_UNIT_ID);
		adLayout.addView(mAdView);
		mAdView.loadAd(adRequest);
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 111 rebuilds the wheels so a changed theme preference is applied; the
		// result code and data are ignored.
		if(requestCode == 111) {
			setTheme();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		GAUtil.activityStart(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		GAUtil.activityStop(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		setTheme();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Window window = getWindow();
		// Defaults to on when never set; the flag is cleared explicitly in the other case because
		// the window keeps its flags across resumes.
		if(prefs.getBoolean("keepScreenOn", true)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		if(isFirstRun) {
			isFirstRun = false;
			// The count is read before it is incremented, so the prompt fires when the stored
			// value is 10, 20, 30 and so on, i.e. on the 11th, 21st, 31st start; the first start,
			// with 0, never prompts.
			int runCount = prefs.getInt("runCount", 0);
			prefs.edit().putInt("runCount", runCount + 1).apply();
			if(runCount > 0 && (runCount % 10) == 0  ) { 
				if(!prefs.getBoolean("suppressRateNotify", false)) {
					// The Handler is created on the main thread here, so the dialog is shown on
					// that thread 2000 ms later.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							displayRateDlg();
						}
					}, 2000);
				}
			}
		}
		// themeIdx indexes wheelThemes directly; a stored value outside 0 to 3 would throw an
		// index exception.
		int themeIdx = prefs.getInt("themeIdx", 0);
		GAUtil.sendHitEvent(this, "setTheme", 
				"theme." + wheelThemes[themeIdx], "theme." + wheelThemes[themeIdx]);
	}
	
	private void setTheme() {
		
		initWheel();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// onResume normally builds the wheels first and sets isInit inside initWheel, so this runs
		// only if that has not happened.
		if(!isInit) {
			initWheel();
		}
	}
	
	/**
	 * Both wheels are rebuilt from fresh bitmaps on every call. The large face is scaled to the
	 * display width, the small one to that width divided by 1.7, e.g. 1080 px gives 635 px.
	 */
	private void initWheel() {
		wheelLarge = (WheelView) findViewById(R.id.wheelLarge);
		wheelSmall = (WheelView) findViewById(R.id.wheelSmall);
		wheelLargeShdow = (ImageView) findViewById(R.id.wheelLargeShdow);
		wheelSmallShdow = (ImageView) findViewById(R.id.wheelSmallShdow);
		wheelContainer = (RelativeLayout) findViewById(R.id.wheelContainer);
		wheelLarge.setDrawingCacheBackgroundColor(0);
		wheelSmall.setTag("0");
		wheelLarge.setTag("1");
		Matrix matLarge = new Matrix();
		Matrix matSmall = new Matrix();
		isInit = true;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int themeIdx = prefs.getInt("themeIdx", 0);
		rootContainer.setBackgroundResource(wheelBIds[themeIdx]);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth(); 
		int height = display.getWidth();
		Bitmap bm = BitmapFactory.decodeResource(getResources(), wheelLIds[themeIdx]);
		Log.d(TAG, "bm init : "+ bm.getWidth() + ", "+ bm.getHeight());
		Matrix resize = new Matrix();
		int size = Math.min(width, height);
		// Scales each axis separately to a size by size square, so a non-square source is
		// stretched to fit.
		resize.postScale(size / (float)bm.getWidth(), size / (float) bm.getHeight());
		Bitmap bm2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), resize, true);
		if(bm2 == bm) bm2 = bm.copy(Bitmap.Config.ARGB_8888, true);
		matLarge.postTranslate(width/2.f - bm2.getWidth()/2.f, height/2.f - bm2.getHeight()/2.f);
		// The large wheel's x scale is kept because both shadows are sized from it.
		float[] resizeValues = new float[9];
		resize.getValues(resizeValues);
		wheelSmall.setLarge(false);
		wheelLarge.setLarge(true);
		// Labels are painted onto bm2 before it is shown. bm2 must be mutable: createBitmap makes a
		// mutable copy, except for an unscaled bitmap, which it returns as is, so that one is copied.
		wheelLarge.setTexts(bm2, texts);
		wheelLarge.setImageBitmap(bm2);
		wheelLarge.setImageMatrix(matLarge);
		// Shadows are built once per activity instance; later theme changes keep the first shadow
		// bitmaps.
		if(!shdowInit) {
			Bitmap shdow = BitmapFactory.decodeResource(getResources(), R.drawable.large_shdow);
			Log.d(TAG, "bm11 init : "+ shdow.getWidth() + ", "+ shdow.getHeight());
			Log.d(TAG, "bm init : "+ bm.getWidth() + ", "+ bm.getHeight());
			Log.d(TAG, "resize : "+ resize);
			// The shadow becomes a square whose side is its source width times the large scale,
			// e.g. a 600 px shadow at scale 1.5 gives 900 px.
			int ww = (int) (shdow.getWidth() * resizeValues[0]);
			Bitmap scaledShdow = Bitmap.createScaledBitmap(shdow, ww, ww, true);
			// createScaledBitmap can return its input when no scaling is needed, so the source is
			// recycled only when a new bitmap was made.
			if(scaledShdow != shdow) shdow.recycle();
			wheelLargeShdow.setImageBitmap(scaledShdow);
		}
		// Safe to free here because bm2 is always a separate bitmap, either scaled or copied.
		bm.recycle();
		bm = BitmapFactory.decodeResource(getResources(), wheelSIds[themeIdx]);
		int widthS = (int) (width / 1.7f);
		int heightS = widthS;
		Matrix resizeS = new Matrix();
		size = Math.min(widthS, heightS);
		resizeS.postScale(size / (float)bm.getWidth(), size / (float) bm.getHeight());
		bm2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), resizeS, true);
		if(bm2 == bm) bm2 = bm.copy(Bitmap.Config.ARGB_8888, true);
		matSmall.postTranslate(widthS/2.f - bm2.getWidth()/2.f, heightS/2.f - bm2.getHeight()/2.f);
		wheelSmall.setTexts(bm2, texts);
		wheelSmall.setImageBitmap(bm2);
		wheelSmall.setImageMatrix(matSmall);
		if(!shdowInit) {
			Bitmap shdow = BitmapFactory.decodeResource(getResources(), R.drawable.small_shdow);
			// The small shadow also uses the large wheel's scale, resizeValues[0], rather than
			// resizeS.
			int ww = (int) (shdow.getWidth() * resizeValues[0]);
			Bitmap scaledShdow = Bitmap.createScaledBitmap(shdow, ww, ww, true);
			if(scaledShdow != shdow) shdow.recycle();
			wheelSmallShdow.setImageBitmap(scaledShdow);
		}
		shdowInit = true;
		bm.recycle();
	}

	/**
	 * The button is disabled only while startActivity runs and is re-enabled as soon as it
	 * returns; onSettingsClick and onHelpClick do the same.
	 */
	public void onInfoClick(View view) {
		view.setEnabled(false);
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		view.setEnabled(true);
	}
	
	public void onSettingsClick(View view) {
		view.setEnabled(false);
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
		view.setEnabled(true);
	}
	
	public void onHelpClick(View view) {
		view.setEnabled(false);
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
		view.setEnabled(true);
	}
	
	/**
	 * Kept so onReviewClick can dismiss it, then reset to null.
	 */
	private AlertDialog rateDialog;
	/**
	 * All three buttons route to onReviewClick, which tells them apart by view id.
	 */
	private void displayRateDlg() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.review, null);
		rateDialog = ab.setTitle(R.string.review_title)
			.setView(view)
			.create();
		rateDialog.show();

		view.findViewById(R.id.btnRateNow).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onReviewClick(v);
			}
		});
		view.findViewById(R.id.btnRateNotNotify).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onReviewClick(v);
			}
		});
		view.findViewById(R.id.btnRateLater).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onReviewClick(v);
			}
		});
	}
	
	/**
	 * Every button, including btnRateLater, dismisses the dialog at the end; btnRateNotNotify also
	 * stores suppressRateNotify so onResume never schedules the prompt again.
	 */
	public void onReviewClick(View view) {
		int id = view.getId();
		if (id == R.id.btnRateNow) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Tries the web store URL first. If nothing can handle it, the market scheme is
			// tried; if nothing takes that either, the dialog just closes.
			intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
			if (intent.resolveActivity(getPackageManager()) != null) {
			    startActivity(intent);
			} else {
				String url = "market://details?id=" + getPackageName();
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				try {
					startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
				}
			}
		} else if (id == R.id.btnRateNotNotify) {
			// commit writes synchronously, unlike the apply used for runCount.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("suppressRateNotify", true)
			.commit();
		}
		if(rateDialog != null) {
			rateDialog.dismiss();
			rateDialog = null;
		}
	}
	
	/**
	 * True only for xlarge screen layouts whose density is exactly default, medium, high, TV or
	 * xhigh; DENSITY_DEFAULT equals DENSITY_MEDIUM, and other densities such as xxhigh give false
	 * even on xlarge screens.
	 */
	private boolean isTabletDevice() {
	    if((getResources().getConfiguration().screenLayout
	    	    & Configuration.SCREENLAYOUT_SIZE_MASK)
	    	        == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
    		DisplayMetrics metrics = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		if(metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
    				|| metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
    				|| metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
					|| metrics.densityDpi == DisplayMetrics.DENSITY_TV
    				|| metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
    			return true;
    		}
	    }
	    return false;
	}
}
