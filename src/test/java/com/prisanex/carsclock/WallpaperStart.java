/*
 * Asserts nothing. It runs the wallpaper for four seconds in all, then prints the display size,
 * the background texture, the clock time and the particle positions of each firefly layer, and
 * lists every top-level preference along with any stored value.
 */
package com.prisanex.carsclock;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import org.andengine.entity.sprite.UncoloredSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the wallpaper on a phone-sized display as the wallpaper host does, prints what it
 * shows, then opens its settings as the wallpaper picker does and prints them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperStart {
	@Test
	@SuppressWarnings("deprecation")
	public void start() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		// These three seconds come on top of the one that show() lets pass, so the fireflies have
		// spawned and moved.
		wallpaper.idle(3);
		LiveWallpaperService service = wallpaper.service;
		System.out.println("Cars Clock on a " + service.screenWidth + "x" + service.screenHeight + " display");
		System.out.println("Background: " + wallpaper.background());
		System.out.println("Clock: " + wallpaper.time());
		for(int i = 0; i < service.fireflies.length; i++) {
			ParticleFireflies layer = service.fireflies[i];
			StringBuilder line = new StringBuilder("Fireflies layer " + (i + 1) + ": " + layer.getParticlesAlive() + " particles at");
			for(int k = 0; k < layer.getParticlesAlive(); k++) {
				UncoloredSprite firefly = layer.getParticle(k).getEntity();
				// Positions are rounded to whole pixels.
				line.append(String.format(" (%.0f, %.0f)", firefly.getX(), firefly.getY()));
			}
			System.out.println(line);
		}

		WallpaperPreference settings = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		System.out.println("Settings (" + settings.getTitle() + "):");
		for(int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// The value is looked up by key in the stored map, so a key that was never written
			// prints with no value.
			Object stored = screen.getSharedPreferences().getAll().get(preference.getKey());
			System.out.println("  " + preference.getTitle() + " [" + preference.getKey() + "]" + (stored != null ? " = " + stored : ""));
		}
	}
}
