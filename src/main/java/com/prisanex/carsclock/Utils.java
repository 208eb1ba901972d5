/*
 * Static helpers used across the app: random numbers from one lazily created shared Random, sizes
 * scaled to the screen's shorter side, error logging and a network check.
 */
package com.prisanex.carsclock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Random;

public class Utils {
	
	public static Random rand = null;
	
	
	/**
	 * Returns a value in [lowestInc, highestExc). A reversed range is replaced by ten values
	 * starting at lowestInc, so (5, 2) yields 5 to 14. Equal bounds give nextInt(0), which throws.
	 */
	public static int RandomFromTo(int lowestInc, int highestExc) {
		if(rand == null) {
			rand = new Random();
		}
		if(highestExc < lowestInc) highestExc = lowestInc + 10;
        int range = highestExc - lowestInc;		
		return rand.nextInt(range) + lowestInc;		
	}
	
	public static float RandomFromToF(float lowest, float highest) {
		if(rand == null) {
			rand = new Random();
		}
		// Scaling by 1000 lets the integer generator produce three decimals: (0.5, 1.5) becomes
		// nextInt(1000) + 500, then 0.5 to 1.499.
		lowest *= 1000f;
		highest *= 1000f;
        if(highest < lowest) highest = lowest + 10;
        int range = (int) (highest - lowest);
		return (rand.nextInt(range) + lowest) / 1000f;		
	}
	
	/**
	 * Scales knownProportional by smallSide / knownSize and clamps the result to at least 5, so 48
	 * at 480 on a 1080x1920 screen gives 108.
	 */
	public static float getProportionalToSmallSide(float screenWidth, float screenHeight, float knownSize, float knownProportional) {
		float smallSide = (screenWidth > screenHeight) ? screenHeight : screenWidth;
		float resultF = Utils.proportionalF(knownSize, smallSide, knownProportional);
		if(resultF < 5f) resultF = 5f;
		return resultF;
	}
	
	
	public static float proportionalF(float knownSize, float fullSize, float knownProportional) {
		if (knownSize != 0) {
			return knownProportional * fullSize / knownSize;
		} else {
			return knownProportional;
		}
	}

	public static boolean getRandomBoolean() {
		if(rand == null) {
			rand = new Random();
		}
		return rand.nextInt(2) == 1;		
	}
	
	
	

	public static void mLoge(Exception exc, String txt) {
		String excmsg = " ";
		if (exc != null) excmsg += exc.getMessage();
        Log.e("mLoge", txt + excmsg);
	}

	public static boolean isOnline(Context c) {
	    ConnectivityManager cm =
	        (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
}
