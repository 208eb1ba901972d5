package com.prisanex.carsclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Where the clock's digits read the time. While its receiver is registered, the time follows the
 * system's time broadcasts, a new time zone among them.
 */
public class BatteryInformation {
	private Context mContext;
	private TimeZone mTimeZone = TimeZone.getDefault();

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String zone = intent.getStringExtra(Intent.EXTRA_TIMEZONE);
			// Ticks and clock changes carry no zone extra, so they set the default zone again
			// rather than keep the last broadcast one.
			mTimeZone = zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault();
		}
	};

	/** Registers the time receiver on the context; a second call keeps the first registration. */
	public void registerBroadcastReceiver(Context context) {
		// mContext is what marks the receiver as registered; unregisterBroadcastReceiver clears
		// it.
		if(mContext != null) return;
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		context.registerReceiver(mReceiver, filter);
		mContext = context;
	}

	/** Throws when no receiver is registered; the callers ignore that. */
	public void unregisterBroadcastReceiver() {
		mContext.unregisterReceiver(mReceiver);
		mContext = null;
	}

	/** The current time in the time zone last broadcast. */
	public Calendar getTime() {
		// Every digit calls this on its own, so digits read in one frame can fall on either side
		// of a second change.
		return Calendar.getInstance(mTimeZone);
	}
}
