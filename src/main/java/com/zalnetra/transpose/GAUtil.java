package com.zalnetra.transpose;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.WeakHashMap;

public class GAUtil {
	
	/**
	 * Keys are held weakly, so a tracker is dropped once its context is no longer referenced; each
	 * Activity or context instance gets its own tracker.
	 */
	private static WeakHashMap<Object, Tracker> trackerMap = new WeakHashMap<Object, Tracker>();

	/**
	 * Sends a Hit event. 
	 * @param context 	context
	 * @param category  Category
	 * @param action    Action
	 * @param label     Label
	 */
	public static void sendHitEvent(Context context, final String category, final String action, final String label) {
		Tracker tracker = getTracker(context);
		
		// Event Hit
		tracker.send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
	}
	
	/**
	 * Returns the tracker cached for the given context, creating it on first use.
	 */
	public static Tracker getTracker(Context context) {
		// Lookup is by the exact context passed in, so an Activity and its application context map
		// to different trackers.
		Tracker result = trackerMap.get(context);
		if (result == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			// The tracking id comes from the ga_trackingId string resource.
			result = analytics.newTracker(context.getString(R.string.ga_trackingId));
			// Enables advertising features
			result.enableAdvertisingIdCollection(true);
			
			trackerMap.put(context, result);
		}
		return result;
	}
	
	public static void activityStart(Activity activity) {
    	Tracker tracker = getTracker(activity);
    	// The screen name is the activity's simple class name, so it is set before the screen hit
    	// is sent.
    	tracker.setScreenName(activity.getClass().getSimpleName());
    	tracker.send(new HitBuilders.AppViewBuilder().build());
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}
	
	public static void activityStop(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}
}
