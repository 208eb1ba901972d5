/* Stand-in for Google Mobile Ads (not served by any registry here): no ad can be had, so none loads or shows. */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
