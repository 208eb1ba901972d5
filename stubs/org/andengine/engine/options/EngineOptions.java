/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.engine.options;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final FillResolutionPolicy mResolutionPolicy;
	private final SmoothCamera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();

	/**
	 * The fullscreen flag, orientation and policy are kept without getters, unlike AndEngine,
	 * which exposes each.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final SmoothCamera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public SmoothCamera getCamera() {
		return this.mCamera;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public static class RenderOptions {
		private boolean mDithering;

		public void setDithering(final boolean pDithering) {
			this.mDithering = pDithering;
		}
	}
}
