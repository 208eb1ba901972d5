/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {
	public static final Random RANDOM = new Random();

	public static float random(final float pMin, final float pMax) {
		return pMin + MathUtils.RANDOM.nextFloat() * (pMax - pMin);
	}
}
