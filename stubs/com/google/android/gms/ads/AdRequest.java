// Stand-in for the ad service's request (not served on the registries reached here): it carries
// nothing and is never sent.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
