// Stand-in for the ad service's banner view: a plain grey box of the ad's size. loadAd makes no
// request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * The SDK throws on a second call, but this does not.
	 */
	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
