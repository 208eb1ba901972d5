/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** An engine updated at most at the given frame rate. */
public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		// Only stored; AndEngine's LimitedFPSEngine sleeps its update thread to cap the rate.
		this.mFramesPerSecond = pFramesPerSecond;
	}

	public int getFramesPerSecond() {
		return this.mFramesPerSecond;
	}
}
