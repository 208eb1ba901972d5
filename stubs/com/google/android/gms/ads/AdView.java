/* Stand-in for Google Mobile Ads (not served by any registry here): no ad can be had, so none loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner's place in the layout; it shows only what the layout gives it. */
public class AdView extends View {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Loads nothing, unlike Google's AdView.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
