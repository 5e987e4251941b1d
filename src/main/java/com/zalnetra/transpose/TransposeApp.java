/*
 * Application subclass whose only override passes attachBaseContext to the superclass.
 */
package com.zalnetra.transpose;

import android.app.Application;
import android.content.Context;

public class TransposeApp extends Application {
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
