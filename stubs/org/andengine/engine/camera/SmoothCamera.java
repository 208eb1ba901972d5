/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * A camera whose centre moves toward the target set by setCenter at most at its maximum velocity
 * per second on each update; setCenterDirect jumps. With bounds enabled the view stays inside
 * them, and a view as wide or high as the bounds stays centred on them.
 */
public class SmoothCamera {
	private float mXMin;
	private float mXMax;
	private float mYMin;
	private float mYMax;
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	/**
	 * Stored but never read: this stub has no zoom, unlike AndEngine's SmoothCamera, which moves
	 * its zoom factor toward a target by at most this much per second.
	 */
	private final float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;
	private boolean mResizeOnSurfaceSizeChanged;
	private float mRotation;
	private HUD mHUD;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) / 2;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) / 2;
	}

	public float getWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getHeight() {
		return this.mYMax - this.mYMin;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
		this.moveCenter(pCenterX, pCenterY);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
		this.mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	/** When resizing is on, the view takes the surface's size around its centre. */
	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		if(this.mResizeOnSurfaceSizeChanged) {
			final float centerX = this.getCenterX();
			final float centerY = this.getCenterY();
			this.mXMin = centerX - pSurfaceWidth / 2f;
			this.mXMax = centerX + pSurfaceWidth / 2f;
			this.mYMin = centerY - pSurfaceHeight / 2f;
			this.mYMax = centerY + pSurfaceHeight / 2f;
		}
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	/**
	 * Moves only the centre; AndEngine's camera update also updates the attached HUD, which this
	 * stub never does.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final float maxX = this.mMaxVelocityX * pSecondsElapsed;
		final float maxY = this.mMaxVelocityY * pSecondsElapsed;
		final float stepX = Math.max(-maxX, Math.min(maxX, this.mTargetCenterX - this.getCenterX()));
		final float stepY = Math.max(-maxY, Math.min(maxY, this.mTargetCenterY - this.getCenterY()));
		this.moveCenter(this.getCenterX() + stepX, this.getCenterY() + stepY);
	}

	private void moveCenter(float pCenterX, float pCenterY) {
		if(this.mBoundsEnabled) {
			pCenterX = SmoothCamera.bound(pCenterX, this.mBoundsXMin, this.mBoundsXMax, this.getWidth());
			pCenterY = SmoothCamera.bound(pCenterY, this.mBoundsYMin, this.mBoundsYMax, this.getHeight());
		}
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}

	private static float bound(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if(pMax - pMin <= pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
