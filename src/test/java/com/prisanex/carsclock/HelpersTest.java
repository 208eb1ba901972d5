/*
 * Checks small helpers without a running wallpaper: the random and proportional numbers and the
 * online check in Utils, the colours two particle initializers give, the trail sprite's slide,
 * fade and respawn, and how fast two shader clocks advance when an engine is updated by hand.
 */
package com.prisanex.carsclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * It has no texture behind it, so the sprites built on it take only its 40 by 40 size.
	 */
	private final TextureRegion region = new TextureRegion(null, 40, 40);

	@Test
	public void utilsRandomRangesAndProportions() {
		for(int i = 0; i < 200; i++) {
			// With the bounds given high to low, each result must still land in [5, 15), and 200
			// draws give a wrong range many chances to show.
			int inverted = Utils.RandomFromTo(5, 2);
			assertTrue(inverted >= 5 && inverted < 15);
			float thousandths = Utils.RandomFromToF(0.5f, 1.5f);
			assertTrue(thousandths >= 0.5f && thousandths < 1.5f);
		}
		// 10 scaled by 480 / 320 gives 15, and with a first argument of 0 the value comes back
		// exactly as given.
		assertEquals(15, Utils.proportionalF(320, 480, 10), 0.001);
		assertEquals(10, Utils.proportionalF(0, 480, 10), 0);
		// The smaller side, 1080, divided by 400 and times 10 gives 27; in the next case 100 /
		// 1000 * 10 would be 1, yet 5 is expected.
		assertEquals(27, Utils.getProportionalToSmallSide(1920, 1080, 400, 10), 0.001);
		assertEquals(5, Utils.getProportionalToSmallSide(1080, 100, 1000, 10), 0);
	}

	@Test
	public void utilsIsOnlineFollowsTheActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(Utils.isOnline(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Utils.isOnline(context));
	}

	@Test
	public void randomColorInitializerFixesRedOrGreen() {
		Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(0, 0, region, null));
		new RandomColorInitializer(0).onInitializeParticle(particle);
		assertEquals(1f, particle.getEntity().getRed(), 0);
		assertTrue(particle.getEntity().getGreen() < 1 && particle.getEntity().getBlue() < 1);
		// The same particle is reused, so the red check below shows that this second call lowers
		// the red that the first call set to 1.
		new RandomColorInitializer(1).onInitializeParticle(particle);
		assertEquals(1f, particle.getEntity().getGreen(), 0);
		assertTrue(particle.getEntity().getRed() < 1);
	}

	@Test
	public void spriteColorTrailSlidesToTheTopFadesAndRespawnsAbove() {
		SpriteColorTrail trail = new SpriteColorTrail(0, 0, 40, 40, region, null, null, 720);
		assertTrue(trail.getY() <= -40 && trail.getY() > -60);
		boolean faded = false;
		// The loop runs at most 200 frames of 1/30 s and ends once the trail has faded at y 0 and
		// then jumped back above it.
		for(int frame = 0; frame < 200 && !(faded && trail.getY() < 0); frame++) {
			trail.onUpdate(1 / 30f);
			faded |= trail.getY() == 0 && trail.getAlpha() < 0.05f;
		}
		assertTrue(faded);
		assertTrue(trail.getY() <= -40 && trail.getY() > -60);
		assertEquals(1, trail.getAlpha(), 0);
		assertTrue(trail.getX() >= 0 && trail.getX() < 720);
	}

	@Test
	public void waveFrontAndWaterSurfaceTimesAdvanceWithTheEngine() {
		LimitedFPSEngine engine = new LimitedFPSEngine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), new SmoothCamera(0, 0, 720, 1280, 150, 120, 5)), 30);
		ShaderWaveFront.getInstance().setup(engine, 720, 1280);
		Water2DSurface.getInstance().setup(engine);
		// The time advances by half the elapsed seconds, so 0.5 s adds 0.25; one more second would
		// give 2512.25, yet the time must come back to 6.28.
		ShaderWaveFront.time = 2511.5f;
		float water = Water2DSurface.time;
		engine.onUpdate(0.5f);
		assertEquals(2511.75f, ShaderWaveFront.time, 0.001f);
		engine.onUpdate(1);
		assertEquals(6.28f, ShaderWaveFront.time, 0.001f);
		assertEquals(water + 0.75f, Water2DSurface.time, 0.001f);
	}
}
