package com.prisanex.carsclock;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.engine.camera.SmoothCamera;
import org.robolectric.Robolectric;

/** LiveWallpaperService run as the wallpaper host runs it: a surface, visibility, touches and time. */
class RunningWallpaper {
	/**
	 * Building the service with Robolectric runs its onCreate.
	 */
	final LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
	final WallpaperService.Engine engine = service.onCreateEngine();

	/** Hands the engine a surface of the display's size, makes it visible and lets a second pass. */
	RunningWallpaper show() {
		// The engine gets a null holder; these tests pass without one.
		engine.onSurfaceCreated(null);
		surface(service.screenWidth, service.screenHeight);
		engine.onVisibilityChanged(true);
		// Runs a second of posted work so frames are drawn and the digits show a time.
		idle(1);
		return this;
	}

	void surface(int width, int height) {
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, width, height);
	}

	void idle(double seconds) {
		// Advances the paused main looper's clock and runs the tasks due in it; 0.1 s becomes 100
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	SmoothCamera camera() {
		return service.getEngine().getCamera();
	}

	/** How many firefly layers the HUD holds. */
	int fireflyLayers() {
		int layers = 0;
		// Counts only direct HUD children that are ParticleFireflies.
		for(int i = 0; i < camera().getHUD().getChildCount(); i++) if(camera().getHUD().getChildByIndex(i) instanceof ParticleFireflies) layers++;
		return layers;
	}

	String background() {
		// Gives the atlas source list as text, for example "[gfx/bg14.jpg]".
		return service.regionSky.getTexture().getTextureAtlasSources().toString();
	}

	/** The time the digit sprites show, as hh:mm:ss AM. */
	String time() {
		// The leading "" makes + join text; without it the first tile indexes would be added as
		// ints.
		return "" + tile(service.spriteHourInfo[0]) + tile(service.spriteHourInfo[1]) + ":" + tile(service.spriteMinuteInfo[0])
				+ tile(service.spriteMinuteInfo[1]) + ":" + tile(service.spriteSecondInfo[0]) + tile(service.spriteSecondInfo[1])
				+ (tile(service.spriteAM_PMInfo[0]) == 0 ? " AM" : " PM");
	}

	private static int tile(BatteryAnimation digit) {
		return digit.getCurrentTileIndex();
	}
}
