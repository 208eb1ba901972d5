/*
 * Settings screen for the wallpaper. It binds its preferences to the "BeachWaterfallLiveWallpaper"
 * file, shows a banner ad, and shows an interstitial after any change to that file while the
 * activity is started. onCreate may also show a rate prompt, whose "rate" flag lives in the named
 * file while its reminder time lives in the default shared preferences. The rating, share and
 * store-search rows open outside activities. The background row opens a grid dialog whose choice
 * is committed under "backPref", which in turn fires the interstitial listener.
 */
package com.prisanex.carsclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WallpaperPreference extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private static final String TAG = "DialogActivity";
	Button button;
	ProgressDialog mProgress;
	AdView mAdView;
	/**
	 * The PreferenceManager and sharedPref both use this name, so they read and write the same
	 * store.
	 */
	public final String SHARED_PREFS_NAME = "BeachWaterfallLiveWallpaper";
	private SharedPreferences sharedPref;
	boolean seasonONOFF, rainONOFF;
	Dialog dialog;
	Drawable icon;
	InterstitialAd interstitialAds;
	private AlertDialogButtonListener listener;
	ArrayList<HashMap<String, String>> live = new ArrayList<HashMap<String, String>>();
	/**
	 * True between onStart and onStop; onSharedPreferenceChanged checks it before showing the
	 * interstitial.
	 */
	Boolean started = true;

	/**
	 * Drawable ids in grid order: grid position p maps to ibg(p+1), and that position is what gets
	 * saved under "backPref".
	 */
	ArrayList<Integer> resourceIds = new ArrayList<Integer>();

	@SuppressWarnings("deprecation")
	@Override
	protected boolean isValidFragment(String fragmentName) {

		// Only this class's own name is accepted as a fragment for the activity.
		return WallpaperPreference.class.getName().equals(fragmentName);
	}

	@Override
	protected void onDestroy() {
		// started gates the interstitial in onSharedPreferenceChanged, so it must only be true while
		// the activity is started.
		started = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		started = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		started = false;
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		// The name must be set before addPreferencesFromResource so that the inflated preferences
		// persist to that file rather than to the default one.
		this.getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
		// Registered on the named file, so commits made through sharedPref (the rate flag and the
		// background choice) also reach onSharedPreferenceChanged.
		this.getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		sharedPref = this.getSharedPreferences(SHARED_PREFS_NAME,
				Context.MODE_PRIVATE);
		live = new ArrayList<HashMap<String, String>>();

		resourceIds.add(R.drawable.ibg1);
		resourceIds.add(R.drawable.ibg2);
		resourceIds.add(R.drawable.ibg3);
		resourceIds.add(R.drawable.ibg4);
		resourceIds.add(R.drawable.ibg5);
		resourceIds.add(R.drawable.ibg6);
		resourceIds.add(R.drawable.ibg7);
		resourceIds.add(R.drawable.ibg8);
		resourceIds.add(R.drawable.ibg9);
		resourceIds.add(R.drawable.ibg10);
		resourceIds.add(R.drawable.ibg11);
		resourceIds.add(R.drawable.ibg12);
		resourceIds.add(R.drawable.ibg13);
		resourceIds.add(R.drawable.ibg14);
		resourceIds.add(R.drawable.ibg15);
		resourceIds.add(R.drawable.ibg16);
		resourceIds.add(R.drawable.ibg17);
		resourceIds.add(R.drawable.ibg18);
		resourceIds.add(R.drawable.ibg19);
		resourceIds.add(R.drawable.ibg20);
		resourceIds.add(R.drawable.ibg21);
		resourceIds.add(R.drawable.ibg22);
		resourceIds.add(R.drawable.ibg23);
		resourceIds.add(R.drawable.ibg24);
		resourceIds.add(R.drawable.ibg25);
		resourceIds.add(R.drawable.ibg26);
		resourceIds.add(R.drawable.ibg27);
		resourceIds.add(R.drawable.ibg28);
		resourceIds.add(R.drawable.ibg29);
		resourceIds.add(R.drawable.ibg30);
		resourceIds.add(R.drawable.ibg31);
		resourceIds.add(R.drawable.ibg32);
		resourceIds.add(R.drawable.ibg33);
		resourceIds.add(R.drawable.ibg34);
		resourceIds.add(R.drawable.ibg35);
		resourceIds.add(R.drawable.ibg36);
		resourceIds.add(R.drawable.ibg37);
		resourceIds.add(R.drawable.ibg38);
		resourceIds.add(R.drawable.ibg39);
		resourceIds.add(R.drawable.ibg40);
		resourceIds.add(R.drawable.ibg41);
		resourceIds.add(R.drawable.ibg42);
		resourceIds.add(R.drawable.ibg43);
		resourceIds.add(R.drawable.ibg44);
		resourceIds.add(R.drawable.ibg45);

		mAdView = findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());

		// Create the interstitialAds.
		interstitialAds = new InterstitialAd(this);
		// Loading starts at once; the ad can only be shown after isLoaded turns true, which
		// onSharedPreferenceChanged checks.
		interstitialAds.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAds.loadAd(new AdRequest.Builder().build());
		// listen for interstitialAds when it is finished loading.
		interstitialAds.setAdListener(new ToastAdListener(this) {

			@Override
			public void onAdLoaded() {
				interstitialAds.isLoaded();
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
		// Created before showDialog runs so the rate dialog's buttons have a handler.
		listener = new AlertDialogButtonListener();
		Calendar c = Calendar.getInstance();
		long currentTimeStamp = c.getTimeInMillis();
		// With no stored reminder the default is 0, so the prompt appears whenever "rate" is still
		// true.
		long reminderTimeStamp = getReminderTime();
		if (sharedPref.getBoolean("rate", true)
				&& (currentTimeStamp > reminderTimeStamp)) {
			showDialog();
		}

		Preference rateus = findPreference("rating");
		rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://details?id="
						+ WallpaperPreference.this.getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}

		});
		Preference share = findPreference("sharetheapp");
		share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				share();
				return true;
			}
		});
		Preference moreapp = findPreference("moreapp");
		moreapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://search?q=pub:Sample+Studio");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;

			}

		});

		Preference backPref = findPreference("backPref");
		backPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference pref) {
				// A fresh dialog and adapter are built on each click, both backed by the
				// resourceIds list filled above.
				final Dialog dialog = new Dialog(WallpaperPreference.this);
				dialog.setContentView(R.layout.prefrence_gridview);
				GridView grid = dialog.findViewById(R.id.myGrid);
				ImageArrayAdapter iconItems = new ImageArrayAdapter(
						WallpaperPreference.this, R.layout.listitem, resourceIds);
				grid.setAdapter(iconItems);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// commit writes synchronously to the named file, so it triggers
						// onSharedPreferenceChanged, which may show the interstitial before the
						// dialog is dismissed.
						sharedPref.edit()
								.putString("backPref", String.valueOf(position))
								.commit();
						System.out.println("value of background" + position);
						dialog.dismiss();

					}
				});
				dialog.setTitle("Select Background");
				dialog.show();
				return true;
			}
		});
	}

	/**
	 * Handles both rate-dialog buttons. Cancelling the dialog reaches neither branch, so nothing
	 * is stored and the prompt shows again on the next onCreate.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int buttonClicked) {
			switch (buttonClicked) {
			case DialogInterface.BUTTON_POSITIVE: {
				SharedPreferences.Editor editor = sharedPref.edit();
				// Clearing "rate" stops the prompt from appearing on later launches before the
				// store page opens.
				editor.putBoolean("rate", false);
				editor.commit();
				Uri uri = Uri.parse("market://details?id="
						+ WallpaperPreference.this.getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
				break;
			case DialogInterface.BUTTON_NEGATIVE: {
				// The reminder is zeroed first, so remindMeLater receives 0 minutes and stores the
				// current time. The prompt therefore shows again on any later onCreate.
				setReminderTime(0);
				remindMeLater(getReminderTime());
			}
				break;
			}
		}
	}

	private void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.icon);
		builder.setTitle("Rate this app");
		builder.setMessage(Html.fromHtml(
				"If you like our wallpaper please rate us!!", null, null));

		builder.setPositiveButton("OK", listener);
		builder.setNegativeButton("Not now", listener);

		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		// The isFinishing guard keeps the dialog from being shown on an activity that is already
		// being finished.
		if (this != null && !isFinishing()) {
			dialog.show();

		}

	}

	public Drawable getIcon() {
		// Falls back to the application icon while icon is null.
		return icon != null ? icon : getDefaultAppIcon();
	}

	private Drawable getDefaultAppIcon() {
		return this.getApplicationInfo().loadIcon(getPackageManager());
	}

	/**
	 * Set the reminder time to now + reminderTimer minutes.
	 * 
	 * @param reminderTimer
	 *            - interval time in minutes.
	 * */
	public void remindMeLater(long reminderTimer) {
		Calendar c = Calendar.getInstance();
		c.getTimeInMillis();
		// The long is cast to int minutes, and Calendar.add carries into larger fields, so 90 adds
		// one hour and thirty minutes.
		c.add(Calendar.MINUTE, (int) reminderTimer);
		long reminderTimeStamp = c.getTimeInMillis();
		setReminderTime(reminderTimeStamp);
	}

	/**
	 * Set the reminder time to reminderTimeStamp
	 * 
	 * @param reminderTimeStamp
	 *            - time in millis. .
	 * */
	private void setReminderTime(long reminderTimeStamp) {
		// Stored in the default shared preferences, not in SHARED_PREFS_NAME, so writes here do
		// not trigger onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(WallpaperPreference.this)
				.edit().putLong("PREF_REMINDER_TIME", reminderTimeStamp)
				.commit();
	}

	/**
	 * @return reminderTimeStamp
	 */
	public long getReminderTime() {
		// Returns 0 when nothing has been stored.
		return PreferenceManager.getDefaultSharedPreferences(
				WallpaperPreference.this).getLong("PREF_REMINDER_TIME", 0);
	}

	public void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "The  most customizable and realistic Cars Clock wallpaper.Enjoy different views of  HD background and cars clock i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id=com.prisanex.carsclock";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Cars Clock wallpaper");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// The chooser lets the user pick the target app each time.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning false leaves the click unconsumed, so normal preference handling continues.
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Runs for every key change in the named file; the ad shows only once it has finished
		// loading and while the activity is between onStart and onStop.
		if (interstitialAds.isLoaded() && started)
			interstitialAds.show();
	}

}
