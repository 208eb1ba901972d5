/* Stand-in for Google Mobile Ads (not served by any registry here): no ad can be had, so none loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
	}

	/**
	 * Always false, unlike a loaded ad.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
