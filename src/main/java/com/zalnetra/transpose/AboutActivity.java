/*
 * Displays the about layout when created; the screen keeps no state and handles no input.
 */
package com.zalnetra.transpose;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
