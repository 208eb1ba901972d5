/*
 * Runs the wallpaper through RunningWallpaper on a 360 by 640 dp xhdpi display and checks the
 * stored background, the clock and its time receiver, setting changes written straight to the
 * shared preferences, the firefly layers, touches, drags that pan the camera, a new surface size,
 * the orientation sensors and the wave shader. Time moves only while a test idles the main looper.
 */
package com.prisanex.carsclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperTest {
	/**
	 * This matches RunningWallpaper.time(): hh prints 12 for hour 0, as the hour digits do.
	 */
	private final SimpleDateFormat clock = new SimpleDateFormat("hh:mm:ss a", Locale.US);

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BeachWaterfallLiveWallpaper", 0);
	}

	private static int timeReceivers() {
		// Counts the receivers that match the tick broadcast, one of the actions that
		// BatteryInformation's receiver listens for.
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size();
	}

	private void assertShowsNow(RunningWallpaper wallpaper, TimeZone zone) {
		clock.setTimeZone(zone);
		// The shown time may fall on either side of a second boundary, so a reading taken just
		// before or just after the idle passes.
		String before = clock.format(new Date());
		wallpaper.idle(0.1);
		String shown = wallpaper.time();
		String after = clock.format(new Date());
		assertTrue(shown + " is not " + before, shown.equals(before) || shown.equals(after));
	}

	private static void changeTimeZone(RunningWallpaper wallpaper, String zone) {
		// The clock's receiver takes the new zone from this extra.
		wallpaper.service.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra(Intent.EXTRA_TIMEZONE, zone));
	}

	private static void drag(RunningWallpaper wallpaper, float fromX, float toX) {
		wallpaper.touch(MotionEvent.ACTION_DOWN, fromX, 600);
		wallpaper.touch(MotionEvent.ACTION_MOVE, toX, 600);
		// Two seconds let the smooth camera finish its move before the centre is read.
		wallpaper.idle(2);
	}

	@Test
	public void startsWithTheStoredBackgroundFillingTheScreen() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		// 360 by 640 dp at xhdpi, which is twice the density, gives 720 by 1280 px.
		assertEquals(720, wallpaper.camera().getWidth(), 0);
		assertEquals(1280, wallpaper.camera().getHeight(), 0);
		// bg14 is what loads when no pick is stored.
		assertEquals("[gfx/bg14.jpg]", wallpaper.background());
		Sprite sky = wallpaper.service.spriteSky;
		assertSame(wallpaper.service.getEngine().getScene(), sky.getParent());
		assertEquals(720, sky.getWidth(), 0);
		assertEquals(1280, sky.getHeight(), 0);
	}

	@Test
	public void theClockShowsTheTimeAndFollowsTheTimeZone() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		assertEquals(1, timeReceivers());
		assertShowsNow(wallpaper, TimeZone.getDefault());
		changeTimeZone(wallpaper, "GMT+05:30");
		assertShowsNow(wallpaper, TimeZone.getTimeZone("GMT+05:30"));
	}

	@Test
	public void hoursAreOnATwelveHourDialWithAmAndPm() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		for(int hour : new int[] {0, 12}) {
			// This picks the zone where the local hour is 0, then 12. With UTC hour 15, 0 - 15 =
			// -15 wraps to GMT+09:00 (12 AM), and 12 - 15 gives GMT-03:00 (12 PM).
			int offset = hour - utcHour < -12 ? hour - utcHour + 24 : hour - utcHour;
			String zone = String.format(Locale.US, "GMT%+03d:00", offset);
			changeTimeZone(wallpaper, zone);
			assertShowsNow(wallpaper, TimeZone.getTimeZone(zone));
		}
	}

	@Test
	public void clockOffRemovesTheClockAndItsReceiverAndClockOnRebuildsThem() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		Sprite face = wallpaper.service.spriteClock;
		prefs().edit().putBoolean("clockOnOffPref", false).commit();
		assertNull(face.getParent());
		// Turning the clock off leaves the digit slots null and unregisters the receiver.
		assertNull(wallpaper.service.spriteSecondInfo[1]);
		assertEquals(0, timeReceivers());
		prefs().edit().putBoolean("clockOnOffPref", true).commit();
		// Turning the clock on registers exactly one receiver again and rebuilds the digits on the
		// HUD.
		assertEquals(1, timeReceivers());
		assertSame(wallpaper.camera().getHUD(), wallpaper.service.spriteSecondInfo[1].getParent());
		assertShowsNow(wallpaper, TimeZone.getDefault());
	}

	@Test
	public void aNewBackgroundReloadsTheSkyTexture() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		prefs().edit().putString("backPref", "0").commit();
		// A stored index i loads bg(i + 1).jpg, from 0 up to 44.
		assertEquals("[gfx/bg1.jpg]", wallpaper.background());
		prefs().edit().putString("backPref", "44").commit();
		assertEquals("[gfx/bg45.jpg]", wallpaper.background());
	}

	@Test
	public void sixFireflyLayersSpawnOverTheScreenAndMove() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		wallpaper.idle(0.5);
		for(ParticleFireflies layer : wallpaper.service.fireflies) {
			assertSame(wallpaper.camera().getHUD(), layer.getParent());
			// The default of 30 fireflies split over six layers gives 5 to each layer.
			assertEquals(5, layer.getParticlesAlive());
		}
		UncoloredSprite firefly = wallpaper.service.fireflies[0].getParticle(0).getEntity();
		float y = firefly.getY();
		wallpaper.idle(0.5);
		assertNotEquals(y, firefly.getY(), 0.1);
	}

	@Test
	public void theCheckRespawnsAFireflyThatLeftTheScreen() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		ParticleFireflies layer = wallpaper.service.fireflies[0];
		wallpaper.idle(0.5);
		// Every particle of the first layer is moved far off the left side.
		for(int i = 0; i < layer.getParticlesAlive(); i++) layer.getParticle(i).getEntity().setX(-10000);
		// 5.5 s of frames give the off-screen check time to run, and at least one particle must be
		// back afterwards.
		wallpaper.idle(5.5);
		boolean back = false;
		for(int i = 0; i < layer.getParticlesAlive(); i++) back |= layer.getParticle(i).getEntity().getX() > -1000;
		assertTrue(back);
	}

	@Test
	public void aTouchPushesTheTouchedFireflyAwayWithinTheLimitAndThePushDecays() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		Particle<UncoloredSprite> particle = wallpaper.service.fireflies[0].getParticle(0);
		UncoloredSprite firefly = particle.getEntity();
		// 10 px left of its centre and on its bottom edge, 32.5 px below the centre
		wallpaper.touch(MotionEvent.ACTION_DOWN, firefly.getX() + firefly.getWidth() / 2 - 10, firefly.getY() + firefly.getHeight());
		// That touch gives the touched particle a push of 1 in x and -3 in y; three seconds later
		// both have decayed to exactly 0.
		assertEquals(1.0f, particle.scater_speed_x, 0.001f);
		assertEquals(-3.0f, particle.scater_speed_y, 0.001f);
		wallpaper.idle(3);
		assertEquals(0, particle.scater_speed_x, 0);
		assertEquals(0, particle.scater_speed_y, 0);
	}

	@Test
	public void fireflySettingsRebuildTheLayersOnTheNextFrame() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		ParticleFireflies old = wallpaper.service.fireflies[0];
		prefs().edit().putInt("firefliesQuantity", 12).commit();
		// The new quantity is not applied at once, and the old layer stays until frames run.
		assertSame(old, wallpaper.service.fireflies[0]);
		wallpaper.idle(1.5);
		assertNull(old.getParent());
		// 12 fireflies split over six layers gives 2 particles in the last layer.
		assertEquals(2, wallpaper.service.fireflies[5].getParticlesAlive());

		prefs().edit().putBoolean("firefliesOnOffPref", false).commit();
		wallpaper.idle(0.1);
		// Turning fireflies off removes every layer from the HUD and the static colour flag reads
		// true; turning them on again rebuilds the layers and the flag reads false.
		assertEquals(0, wallpaper.fireflyLayers());
		assertTrue(LiveWallpaperService.m_pref_fireflies_color);

		prefs().edit().putBoolean("firefliesOnOffPref", true).commit();
		wallpaper.idle(0.1);
		assertSame(wallpaper.camera().getHUD(), wallpaper.service.fireflies[5].getParent());
		assertFalse(LiveWallpaperService.m_pref_fireflies_color);
	}

	@Test
	public void aDragPansAQuarterScreenPerStepWithinTheBounds() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		SmoothCamera camera = wallpaper.camera();
		// Within the default bounds a 60 px drag leaves the centre at 360.
		drag(wallpaper, 100, 40);
		assertEquals(360, camera.getCenterX(), 0.01);
		// as a sky twice the screen's width would set them
		camera.setBounds(0, 640, 1440, 640);
		drag(wallpaper, 100, 40);
		// With bounds 1440 wide, each step pans 180, a quarter of 720: 360 + 180 = 540.
		assertEquals(540, camera.getCenterX(), 0.01);
		drag(wallpaper, 100, 95);
		// A 5 px drag pans nothing.
		assertEquals(540, camera.getCenterX(), 0.01);
		for(int i = 0; i < 4; i++) drag(wallpaper, 100, 40);
		// Four more steps stop at 1080, which is 1440 - 360, not at 1260.
		assertEquals(1080, camera.getCenterX(), 0.01);
		drag(wallpaper, 40, 100);
		// A drag the other way goes back 180, to 900.
		assertEquals(900, camera.getCenterX(), 0.01);
	}

	@Test
	public void aNewSurfaceSizeRebuildsTheSpritesAndRecentresTheCamera() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		Sprite sky = wallpaper.service.spriteSky;
		wallpaper.surface(720, 1280);
		assertSame(sky, wallpaper.service.spriteSky);
		wallpaper.surface(1280, 720);
		wallpaper.idle(0.1);
		// A rotated size rebuilds the sky at 1280 by 720, centres the camera at 640, 360 and
		// brings back all six firefly layers after a frame.
		assertNull(sky.getParent());
		assertEquals(1280, wallpaper.service.spriteSky.getWidth(), 0);
		assertEquals(720, wallpaper.service.spriteSky.getHeight(), 0);
		assertEquals(640, wallpaper.camera().getCenterX(), 0.01);
		assertEquals(360, wallpaper.camera().getCenterY(), 0.01);
		assertEquals(6, wallpaper.fireflyLayers());
	}

	@Test
	public void theCameraTurnsAgainstTheDeviceYaw() {
		RunningWallpaper wallpaper = new RunningWallpaper();
		SensorManager sensors = (SensorManager) wallpaper.service.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magneticField = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magneticField);
		// The sensors are added before show(), so they exist when the wallpaper enables
		// orientation.
		wallpaper.show();
		// lying flat with magnetic north along the device's x axis: a yaw of -90 degrees
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magneticField, new float[] {20, 0, -40}).build());
		// The camera turns by 90, against the yaw.
		assertEquals(90, wallpaper.camera().getRotation(), 0.01);
	}

	@Test
	public void theWaveShaderIsLoadedAdvancesAndFollowsTheCamera() {
		RunningWallpaper wallpaper = new RunningWallpaper().show();
		ShaderWavedDeformSquare shader = ShaderWavedDeformSquare.getInstance();
		assertTrue(wallpaper.service.getShaderProgramManager().getShaderPrograms().contains(shader));
		float time = ShaderWavedDeformSquare.time;
		wallpaper.idle(2);
		// The shader's time advances by half the elapsed seconds, so 2 s add 1.
		assertEquals(time + 1, ShaderWavedDeformSquare.time, 0.05);
		assertEquals(0.75f, shader.offset, 0.001f);
		wallpaper.camera().setBounds(0, 640, 1440, 640);
		wallpaper.camera().setCenterDirect(540, 640);
		wallpaper.idle(0.1);
		// Both readings fit 1 - centreX / 1440: 360 gives 0.75 and 540 gives 0.625.
		assertEquals(0.625f, shader.offset, 0.001f);
	}
}
