package com.prisanex.carsclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Lets a user pick a whole number with a seek bar in a dialog and stores it as an int. The fireflies
 * quantity is split over six layers, so it starts at 6.
 */
public class SeekBarPreference extends DialogPreference {
	private static final int MIN = 6;
	private static final int MAX = 60;
	private int mValue;
	private SeekBar mSeekBar;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		mSeekBar = new SeekBar(getContext());
		// SeekBar.setMin needs API 26; the stored value stays between 6 and 60.
		mSeekBar.setMin(MIN);
		mSeekBar.setMax(MAX);
		mSeekBar.setProgress(mValue);
		return mSeekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancel, or a listener that refuses the value, leaves both the field and the stored int
		// unchanged.
		if(positiveResult && callChangeListener(mSeekBar.getProgress())) {
			mValue = mSeekBar.getProgress();
			persistInt(mValue);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// 30 when the XML gives no default value.
		return a.getInt(index, 30);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// 30 also stands in when nothing was persisted, matching the XML fallback.
		mValue = restorePersistedValue ? getPersistedInt(30) : (Integer) defaultValue;
	}
}
