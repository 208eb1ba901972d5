/*
 * Opens the settings activity under Robolectric and acts as a user would, by clicking preference
 * rows, pressing dialog buttons and picking a grid cell, then checks what was stored, which
 * dialogs show and which intents were started. Posted work runs when the main looper is idled
 * after each action, so the assertions see its result. One test also runs the wallpaper, to see
 * that a stored background reaches its sky texture.
 */
package com.prisanex.carsclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@SuppressWarnings("deprecation")
public class SettingsTest {
	/**
	 * This is the file the tests read the stored settings back from.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BeachWaterfallLiveWallpaper", 0);
	}

	private static WallpaperPreference open() {
		return Robolectric.buildActivity(WallpaperPreference.class).setup().get();
	}

	/** Clicks the preference's row in the list, as a user does. */
	private static void click(WallpaperPreference settings, String key) {
		ListView list = settings.getListView();
		ListAdapter rows = list.getAdapter();
		// Rows are matched to the preference by identity, and the item click makes the list run
		// that preference's own click handling.
		for(int i = 0; i < rows.getCount(); i++) {
			if(rows.getItem(i) == settings.findPreference(key)) list.performItemClick(null, i, i);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String nextStarted(WallpaperPreference settings) {
		// This takes the oldest started intent not yet read, so successive calls see the
		// activities in the order they were started.
		return shadowOf(settings).getNextStartedActivity().getDataString();
	}

	@Test
	public void opensWithItsPreferencesTheBannerAndTheRateDialog() {
		WallpaperPreference settings = open();
		assertEquals(7, settings.getPreferenceScreen().getPreferenceCount());
		View banner = settings.findViewById(R.id.adView);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The rate dialog is already showing right after the activity is set up.
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		assertEquals("Rate this app", shadowOf(rate).getTitle());
	}

	@Test
	public void rateDialogOkStopsItForGoodAndOpensTheStorePage() {
		WallpaperPreference settings = open();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		press(rate, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.prisanex.carsclock", nextStarted(settings));
		open();
		// No new dialog was built on the second open, so the latest dialog is still the first one.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateDialogNotNowBringsItBackNextTime() {
		open();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		press(rate, DialogInterface.BUTTON_NEGATIVE);
		open();
		// After Not now, a second open builds and shows a fresh dialog.
		assertNotSame(rate, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theBackgroundPickerStoresThePickAndTheWallpaperShowsIt() {
		// The wallpaper runs first so that it can react when the pick is stored.
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		WallpaperPreference settings = open();
		click(settings, "backPref");
		Dialog picker = ShadowDialog.getLatestDialog();
		GridView grid = picker.findViewById(R.id.myGrid);
		assertEquals(45, grid.getAdapter().getCount());
		// Grid position 7 shows ibg8, because positions count from 0 and the drawable names count
		// from 1.
		ImageView cell = (ImageView) grid.getAdapter().getView(7, null, grid);
		assertEquals(R.drawable.ibg8, shadowOf(cell.getDrawable()).getCreatedFromResId());
		grid.performItemClick(cell, 7, 7);
		// The position is stored as a string, the picker closes and the sky loads bg8.jpg.
		assertEquals("7", prefs().getString("backPref", null));
		assertFalse(picker.isShowing());
		assertEquals("[gfx/bg8.jpg]", wallpaper.background());
	}

	@Test
	public void rateShareAndMoreAppsSendTheirIntents() {
		WallpaperPreference settings = open();
		click(settings, "rating");
		assertEquals("market://details?id=com.prisanex.carsclock", nextStarted(settings));
		click(settings, "sharetheapp");
		// Sharing starts a chooser, and the send intent itself travels in the chooser's
		// EXTRA_INTENT.
		Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.prisanex.carsclock"));
		click(settings, "moreapp");
		assertEquals("market://search?q=pub:Sample+Studio", nextStarted(settings));
	}

	@Test
	public void clockFirefliesAndTheirQuantityAreSettingsAUserCanChange() {
		WallpaperPreference settings = open();
		// One click on each switch row stores false, as read back with a default of true.
		click(settings, "clockOnOffPref");
		click(settings, "firefliesOnOffPref");
		assertFalse(prefs().getBoolean("clockOnOffPref", true));
		assertFalse(prefs().getBoolean("firefliesOnOffPref", true));
		click(settings, "firefliesQuantity");
		AlertDialog dialog = (AlertDialog) ((SeekBarPreference) settings.findPreference("firefliesQuantity")).getDialog();
		// The dialog puts the seek bar into its custom frame, where it is the first child.
		SeekBar quantity = (SeekBar) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		// 30 is the value while nothing is stored yet.
		assertEquals(30, quantity.getProgress());
		quantity.setProgress(12);
		// OK passes the new progress to the change listener and then stores it as an int.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(12, prefs().getInt("firefliesQuantity", 0));
	}
}
