// Stand-in for the analytics hit builders: each hit is a map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {
		protected final Map<String, String> hit = new HashMap<String, String>();

		public AppViewBuilder() {
			hit.put("hitType", "screenview");
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}

	public static class EventBuilder extends AppViewBuilder {

		public EventBuilder(String category, String action) {
			// These keys are plain names, unlike the library's parameter keys such as &t.
			hit.put("hitType", "event");
			hit.put("category", category);
			hit.put("action", action);
		}

		public EventBuilder setLabel(String label) {
			hit.put("label", label);
			return this;
		}
	}
}
