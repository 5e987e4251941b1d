/*
 * Builds the settings screen from saved preferences and writes each change back at once. Four
 * radio buttons take their labels from TransposeActivity.wheelThemes by position and save that
 * position as themeIdx, while a check box mirrors keepScreenOn. Both values go to the default
 * shared preferences.
 */
package com.zalnetra.transpose;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.preference.PreferenceManager;

/**
 * Stores the theme (themeIdx, an index into TransposeActivity.wheelThemes) and keepScreenOn in the
 * preferences that the main screen reads.
 */
public class SettingsActivity extends Activity {

	/**
	 * The position of each id is the themeIdx saved for it, and wheelThemes needs at least this
	 * many entries or the loop throws.
	 */
	int[] radioIds = { R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A stored themeIdx outside 0 to 3 leaves every button unchecked.
		int themeIdx = prefs.getInt("themeIdx", 0);
		for (int i = 0; i < radioIds.length; i++) {
			// Copied to a final local because the anonymous listener cannot capture the changing
			// loop variable.
			final int idx = i;
			RadioButton radio = (RadioButton) findViewById(radioIds[i]);
			radio.setText(TransposeActivity.wheelThemes[i]);
			radio.setChecked(i == themeIdx);
			radio.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					prefs.edit().putInt("themeIdx", idx).apply();
				}
			});
		}
		CheckBox keepScreenOn = (CheckBox) findViewById(R.id.checkBox1);
		// An unset preference counts as on.
		keepScreenOn.setChecked(prefs.getBoolean("keepScreenOn", true));
		keepScreenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.edit().putBoolean("keepScreenOn", isChecked).apply();
			}
		});
	}
}
