/*
 * Stores the given context and gives all five ad lifecycle callbacks empty bodies, so ad loading,
 * failure, opening, closing and leaving the app trigger no action here.
 */
package com.prisanex.carsclock;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener{

	        private Context mContext;

	        public ToastAdListener(Context context) {
	                mContext = context;
	        }

	        @Override
	        public void onAdLoaded() {
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        }

	        @Override
	        public void onAdOpened() {
	        }

	        @Override
	        public void onAdClosed() {


	        }

	        @Override
	        public void onAdLeftApplication() {
	        }

	
}
